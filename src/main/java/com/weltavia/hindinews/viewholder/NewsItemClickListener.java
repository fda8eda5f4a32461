/*
 * Opens a hub item's deep link when its row is tapped. When AppUtils.getNewsIdFromUrl returns a
 * value, a DeepLinkTask runs with it and NewsDeepLinkHandler handles the result; any other URL
 * opens directly in a web view.
 */
package com.weltavia.hindinews.viewholder;

import android.view.View;

import com.weltavia.hindinews.activity.BaseActivity;
import com.weltavia.hindinews.realmmodel.HubItemModel;
import com.weltavia.hindinews.task.DeepLinkTask;
import com.weltavia.hindinews.utillity.AppUtils;

class NewsItemClickListener implements View.OnClickListener {

    final HubItemModel hubItemModel;
    /**
     * Also read by NewsDeepLinkHandler to open screens.
     */
    final BaseActivity baseActivity;

    NewsItemClickListener(NewsItemViewHolder holder, HubItemModel hubItemModel, BaseActivity activity){
        this.hubItemModel =hubItemModel;
        this.baseActivity=activity;
    }

    @Override
    public void onClick(View v) {
        String deepLinkUrl= hubItemModel.getDeepLinkUrl();
        // A null link makes the tap do nothing.
        if(deepLinkUrl==null)return;
        String customUrl = AppUtils.getNewsIdFromUrl(deepLinkUrl,baseActivity);
        if(customUrl!=null)new DeepLinkTask(new NewsDeepLinkHandler(this,deepLinkUrl)).execute(customUrl);
        else baseActivity.openWebView(baseActivity, deepLinkUrl, "deeplinking",false);
    }
}
