/*
 * Receives the result of a DeepLinkTask started from a tapped news item and opens a screen on the
 * listener's activity. It shows the loaded article when one arrives, otherwise live TV for a URL
 * containing "/live-tv" when that is enabled, and otherwise the raw URL in a web view.
 */
package com.weltavia.hindinews.viewholder;

import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.task.DeepLinkTask;
import com.weltavia.hindinews.utillity.ConfigHelper;

import java.util.ArrayList;

class NewsDeepLinkHandler implements DeepLinkTask.DeepLinkCallback {

    /**
     * Not null when built by NewsItemClickListener, which returns before creating this for a null
     * URL.
     */
    private final String deepLinkUrl;
    final NewsItemClickListener clickListener;

  NewsDeepLinkHandler( NewsItemClickListener clickListener,  String deepLinkUrl) {

    this.clickListener = clickListener;
    this.deepLinkUrl = deepLinkUrl;
  }

    @Override
    public CommonNewsModel onNewsLoaded(CommonNewsModel commonNewsModel) {
        if(commonNewsModel!=null){
            ArrayList<CommonNewsModel> item=new ArrayList<>();
            item.add(commonNewsModel);
            // The article is passed as a one-item list with index 0.
            clickListener.baseActivity.openNewsItem(clickListener.baseActivity, commonNewsModel, "FavouriteNews",item,0,"WEB_VIEW",commonNewsModel.getSection(),0,item);
        } else if (deepLinkUrl.toLowerCase().contains("/live-tv")&&ConfigHelper.isLiveTvEnabled())
            clickListener.baseActivity.openLiveTv(false,"","","");
        else  clickListener.baseActivity.openWebView(clickListener.baseActivity,deepLinkUrl,"deeplinking",false);
       // Always returns null; the work is the screen opened above.
       return null;
    }
}
