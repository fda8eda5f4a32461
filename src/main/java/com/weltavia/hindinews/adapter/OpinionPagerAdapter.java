/*
 * Provides a ViewPager with a single page showing an opinion poll card: the question, in a plain
 * header, and up to three answers on radio buttons. instantiateItem builds the page, adds it to
 * the pager and returns the view itself as the page key. destroyItem removes that same view, and
 * isViewFromObject matches on it.
 */
package com.weltavia.hindinews.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zeebusiness.news.R;
import com.weltavia.hindinews.model.home.Answers;
import com.weltavia.hindinews.model.home.OpinionCard;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindinews.view.WeltaViaTextView;

import java.util.ArrayList;

public class OpinionPagerAdapter extends PagerAdapter {

    private LayoutInflater inflater;
    private OpinionCard opinionCard;


    public OpinionPagerAdapter(Context context, OpinionCard opinionCard) {

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.opinionCard = opinionCard;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup parent, int position, @NonNull Object object) {

        ((ViewPager) parent).removeView((View) object);
    }

    @Override
    public int getCount() {

        // The count is fixed at one, so instantiateItem is only asked for position 0.
        return 1;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup parent, int position) {

        // Inflated with no root, so the root layout's own layout parameters are not applied from a
        // parent.
        View convertView = inflater.inflate(R.layout.home_opinion_poll_row, null);

        WeltaViaTextView opinionQuestion = convertView.findViewById(R.id.opinionQuestion);

        WeltaViaTextView opinionHeaderText = convertView.findViewById(R.id.opinionHeaderText);
        // Adds bold to the header's current typeface and keeps its family.
        opinionHeaderText.setTypeface(opinionHeaderText.getTypeface(), Typeface.BOLD);

        // With no card, the question and answer buttons keep the layout's default content.
        if (this.opinionCard != null) {

            opinionQuestion.setText(AppUtils.nullToEmpty(this.opinionCard.getQuestion()));

            RadioButton answerOneView = convertView.findViewById(R.id.answerOne);
            RadioButton answerTwoView = convertView.findViewById(R.id.answerTwo);
            RadioButton answerThreeView = convertView.findViewById(R.id.answerThree);

            ArrayList<Answers> answers = this.opinionCard.getAnswers();

            // Each answer button is filled only if that index exists. With two answers, the third
            // button is hidden, and INVISIBLE still keeps its space in the layout.
            if (answers != null && answers.size() > 0) {
                answerOneView.setText(AppUtils.nullToEmpty(this.opinionCard.getAnswers().get(0).getText()));
            } else {
                answerOneView.setVisibility(View.INVISIBLE);
            }

            if (answers != null && answers.size() > 1) {
                answerTwoView.setText(AppUtils.nullToEmpty(this.opinionCard.getAnswers().get(1).getText()));
            } else {
                answerTwoView.setVisibility(View.INVISIBLE);
            }

            if (answers != null && answers.size() > 2) {
                answerThreeView.setText(AppUtils.nullToEmpty(this.opinionCard.getAnswers().get(2).getText()));
            } else {
                answerThreeView.setVisibility(View.INVISIBLE);
            }
        }

        // The handler does nothing on a tap. Registering it makes the page view clickable.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        parent.addView(convertView);
        return convertView;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {

        return view == object;
    }
}
