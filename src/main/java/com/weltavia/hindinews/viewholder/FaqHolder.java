/*
 * Shows an FAQ section as an ExpandableListView under a bold header. Each model is one group whose
 * row shows its question, and its single child row shows the answer from that same model. bindFaq
 * creates a new FaqListAdapter over the given list on every bind. It also installs a listener that
 * remembers the last expanded group and collapses it when another one opens. The adapter inflates
 * a row only when no recycled view is offered, and it sets the text again on every call.
 */
package com.weltavia.hindinews.viewholder;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zeebusiness.news.R;
import com.weltavia.hindinews.activity.BaseActivity;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.utillity.AppUtils;

import java.util.ArrayList;

public class FaqHolder extends RecyclerView.ViewHolder {

    private final ExpandableListView faqList;
    private final TextView headerText;

    public FaqHolder(View view) {
        super(view);
        faqList = (ExpandableListView) view.findViewById(R.id.recyclerview);
        headerText = (TextView) view.findViewById(R.id.headerText);
    }

    public void bindFaq(final BaseActivity mContext, final FaqHolder holder,
                        final int position, String title, final ArrayList<CommonNewsModel> newsList,
                        String newsType) {

        final String sectionTitle = AppUtils.nullToEmpty(title);
        holder.headerText.setText(sectionTitle);
        holder.headerText.setTypeface(holder.headerText.getTypeface(), Typeface.BOLD);
        holder.headerText.setVisibility(View.VISIBLE);

        final FaqListAdapter listAdapter = new FaqListAdapter(mContext, newsList);
        holder.faqList.setAdapter(listAdapter);

        //OnGroupExpandListener is called when a list item is expanded

        holder.faqList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            // Index of the group expanded last. It is -1 before any expansion, so the first
            // expansion calls collapseGroup with -1.
            int previousGroup = -1;

            @Override
            public void onGroupExpand(int groupPosition) {
                // Re-expanding the same group skips the collapse; otherwise the old group closes,
                // so expanding group 3 after group 1 collapses group 1.
                if (groupPosition != previousGroup) {
                    //Checking previousGroup is not equal to groupPosition
                    holder.faqList.collapseGroup(previousGroup);
                }
                previousGroup = groupPosition;
            }

        });

    }

    /**
     * Maps one list of models onto groups and children with a fixed shape. The group count equals
     * the list size, each group has exactly one child, and both the group and its child resolve to
     * the model at the group index.
     */
    static class FaqListAdapter extends BaseExpandableListAdapter {

        private final Context context;
        private final ArrayList<CommonNewsModel> items;


        public FaqListAdapter(Context context, ArrayList<CommonNewsModel> models2) {
            this.context = context;
            this.items = models2;
        }

        @Override
        public Object getChild(int groupPosition, int childPosititon) {
            // The child position is ignored: the child is the group's own model, and its answer is
            // shown under its question.
            return this.items.get(groupPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Always 0 here, since getChildrenCount reports one child per group.
            return childPosition;
        }

        @Override
        public View getChildView(int groupPosition, final int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {

            final CommonNewsModel childText = (CommonNewsModel) getChild(groupPosition, childPosition);

            if (convertView == null) {

                LayoutInflater infalInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflated without a parent, so the layout params of the XML root are not applied;
                // a reused view skips inflation and only gets new text.
                convertView = infalInflater.inflate(com.zeebusiness.news.R.layout.expandable_list_item, null);
            }

            TextView expandedListTextView = (TextView) convertView.findViewById(R.id.expandedListItem);
            expandedListTextView.setText(childText.getAnswer());
            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {

            return 1;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return this.items.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return this.items.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {

            final CommonNewsModel openerText = (CommonNewsModel) getGroup(groupPosition);

            if (convertView == null) {
                LayoutInflater infalInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = infalInflater.inflate(com.zeebusiness.news.R.layout.expandable_list_group, null);
            }

            TextView listTitleTextView = (TextView) convertView.findViewById(R.id.listTitle);
            listTitleTextView.setTypeface(null, Typeface.BOLD);
            listTitleTextView.setText(openerText.getQues());

            ImageView imageview = convertView.findViewById(R.id.image);
            // The arrow icon follows isExpanded, which the list passes on each redraw, so the icon
            // flips when the group opens or closes.
            imageview.setImageResource(isExpanded ? com.zeebusiness.news.R.drawable.list_expand : com.zeebusiness.news.R.drawable.list_collapsed);


            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            // Ids are plain positions, not tied to the data, so they are reported as unstable.
            return false;
        }

        @Override
        public boolean isChildSelectable(int arg0, int arg1) {
            return true;
        }

    }


}
