/*
 * Binds one home-screen row that shows either a photo-gallery carousel or a looping video carousel
 * inside a ViewPager, with a header and an arrow that both open the section listing for the first
 * card. The photo path sets a PhotoGalleryPagerAdapter with the dot-style CirclePageIndicator. The
 * video path wraps a VideoCardPagerAdapter in LoopingPagerAdapter, adds a lift-and-tilt page
 * transformer, swaps in a fresh PagerLineIndicator and starts a timed auto-advance.
 * LoopingPagerAdapter puts a copy of the last card before the first and a copy of the first after
 * the last, so pager positions 1 to n are the real cards, and its listener jumps off the copies
 * once scrolling stops. PagerLineIndicator maps pager positions back to card indexes to draw one
 * line per card, and turns taps and drags into pager moves. The auto-advance Handler and Runnable
 * are shared with the attach-state listener, which restarts the timer on attach and stops it on
 * detach.
 */
package com.weltavia.hindinews.viewholder;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.MotionEventCompat;
import androidx.core.view.ViewConfigurationCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zeebusiness.news.R;
import com.weltavia.hindinews.activity.BaseActivity;
import com.weltavia.hindinews.activity.WeltaViaApplication;
import com.weltavia.hindinews.adapter.PhotoGalleryPagerAdapter;
import com.weltavia.hindinews.adapter.VideoCardPagerAdapter;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.model.home.PhotoGalleryCard;
import com.weltavia.hindinews.model.home.VideoCard;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindinews.view.CirclePageIndicator;
import com.weltavia.hindinews.view.WeltaViaTextView;

import java.util.ArrayList;

public class MediaSectionViewHolder extends RecyclerView.ViewHolder{

	public ViewPager viewPager;
    public CirclePageIndicator pageIndicator;
    /**
     * Holds the video path's PagerLineIndicator; bindVideoSection removes older ones before adding
     * a new one.
     */
    ViewGroup indicatorContainer;
    private final TextView headerText;
    private final ImageView rightArrow;
    /**
     * Created once and changed in place by applyPageLayout and applyLastPageLayout, then set on
     * the pager on every such call.
     */
    private final FrameLayout.LayoutParams layoutParams;
    /**
     * Pager position the auto-advance last moved to; it starts at 1 because LoopingPagerAdapter
     * puts the first real card at position 1.
     */
    int currentPage=1;
    /**
     * Number of real video cards; the auto-advance wraps back to position 1 after reaching it.
     */
    int pageCount;
    /**
     * The Handler and Runnable are set only when a video row has more than one card, and are
     * cleared on each video bind before a new pair is made.
     */
    private Handler autoAdvanceHandler;
    private Runnable autoAdvanceRunnable;

    public MediaSectionViewHolder(View itemView) {
        super(itemView);

        indicatorContainer = (ViewGroup) itemView.findViewById(R.id.pagesIndicator);
        viewPager = (ViewPager) itemView.findViewById(R.id.videoScrollpager);
        pageIndicator = (CirclePageIndicator) itemView.findViewById(R.id.pagerIndicater);
        headerText = (WeltaViaTextView) itemView.findViewById(R.id.headerText);
        rightArrow = (ImageView) itemView.findViewById(R.id.hpSectionRightArrowImg);
        layoutParams = new FrameLayout.LayoutParams(ViewPager.LayoutParams.WRAP_CONTENT, ViewPager.LayoutParams.WRAP_CONTENT);
        // Rows leave and rejoin the window as the list scrolls; this listener stops the timer
        // while detached and restarts it on attach.
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (autoAdvanceRunnable != null) {
                    // Removing before posting keeps at most one copy of the callback queued, so
                    // repeated attaches do not speed up the advance.
                    autoAdvanceHandler.removeCallbacks(autoAdvanceRunnable);
                    autoAdvanceHandler.postDelayed(autoAdvanceRunnable, 5000);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (autoAdvanceRunnable != null)
                    autoAdvanceHandler.removeCallbacks(autoAdvanceRunnable);
            }
        });
    }

    /**
     * Style the page indicator.
     *
     * @param s The {@link MediaSectionViewHolder}.
     * @param c The {@link Context}.
     */
    private void styleIndicator(MediaSectionViewHolder s, Context c) {
        s.pageIndicator.setPageColor(c.getResources().getColor(R.color.white));
        // getDimension returns pixels, so dividing by density gives the radius in dp units; for
        // example 8 px at density 2 passes 4.
        float radius = c.getResources().getDimension(R.dimen.indicater_radius) / c.getResources().getDisplayMetrics().density;
        s.pageIndicator.setRadius(radius);
        s.pageIndicator.setStrokeWidth(c.getResources().getDimension(R.dimen.stock_width));
        s.pageIndicator.setStrokeColor(c.getResources().getColor(R.color.pager_indicater_color));
        s.pageIndicator.setFillColor(c.getResources().getColor(R.color.pager_indicater_color));
    }

    /**
     * Style the page layout.
     *
     * @param s The {@link MediaSectionViewHolder}.
     * @param c The {@link Context}.
     */
    private void applyPageLayout(MediaSectionViewHolder s, Context c) {
        // Height comes from the application-wide pagerCardHeight value, and the margins are six_dp
        // on all four sides.
        s.layoutParams.height = WeltaViaApplication.getInstance().pagerCardHeight;
        int padding = (int) c.getResources().getDimension(R.dimen.six_dp);
        s.layoutParams.setMargins(padding, padding, padding, padding);
        int paddingRight = WeltaViaApplication.getInstance().pagerCardPadding;
        int paddingLeft = WeltaViaApplication.getInstance().pagerCardPadding;
        // Only horizontal padding is set; top and bottom padding become 0.
        s.viewPager.setPadding(paddingLeft, 0, paddingRight, 0);
        s.viewPager.setLayoutParams(layoutParams);
    }

    /**
     * Style the page layout for the last page.
     *
     * @param s The {@link MediaSectionViewHolder}.
     * @param c The {@link Context}.
     */
    private void applyLastPageLayout(MediaSectionViewHolder s, Context c) {
        // Sets the same height, margins and padding as applyPageLayout.
        s.layoutParams.height = WeltaViaApplication.getInstance().pagerCardHeight;
        int padding = (int) c.getResources().getDimension(R.dimen.six_dp);
        s.layoutParams.setMargins(padding, padding, padding, padding);
        int paddingRight = WeltaViaApplication.getInstance().pagerCardPadding;
        int paddingLeft = WeltaViaApplication.getInstance().pagerCardPadding;
        s.viewPager.setPadding(paddingLeft, 0, paddingRight, 0);
        s.viewPager.setLayoutParams(layoutParams);
    }

	/**
	 * Sets up the photo-gallery form of the row: header, a non-looping pager with a dot indicator,
	 * and the arrow.
	 */
	public void  bindPhotoGallery(final BaseActivity baseActivity, final MediaSectionViewHolder holder, int position, String title, final ArrayList<PhotoGalleryCard> cards)
	{
		// The upper-cased title is both shown and passed on as the listing title when the header
		// or arrow is tapped.
		final String upperTitle=AppUtils.nullToEmpty(title).toUpperCase();
		holder.headerText.setText(upperTitle);

        holder.headerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // cards must be non-empty for this tap to work, since get(0) throws
                // IndexOutOfBoundsException on an empty list.
                baseActivity.openSectionListingFromHome(baseActivity, upperTitle, (CommonNewsModel) cards.get(0), "come for home");
            }
        });

        holder.headerText.setTypeface(holder.headerText.getTypeface(), Typeface.BOLD);
        holder.headerText.setVisibility(View.VISIBLE);
		PhotoGalleryPagerAdapter photoGalleryPagerAdapter =  new PhotoGalleryPagerAdapter(baseActivity, cards);
        holder.viewPager.setAdapter(photoGalleryPagerAdapter);
        photoGalleryPagerAdapter.notifyDataSetChanged();
		// A limit equal to the card count keeps every page of this pager instantiated, since the
		// pager keeps that many pages on each side of the current one.
		holder.viewPager.setOffscreenPageLimit(cards.size());
        styleIndicator(holder, baseActivity);
        holder.pageIndicator.attachPager(cards.size(), viewPager);
        applyPageLayout(holder, baseActivity);
		holder.pageIndicator.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int pageIndex) {
                // getChildCount counts the page views the pager currently holds, not the adapter's
                // page count.
                if (pageIndex == holder.viewPager.getChildCount() - 1) {
                    applyLastPageLayout(holder, baseActivity);
                } else {
                    applyPageLayout(holder, baseActivity);
                }
            }
        });

        AppUtils.setArrowIcon(baseActivity, holder.rightArrow);
        holder.rightArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                baseActivity.openSectionListingFromHome(baseActivity, upperTitle, (CommonNewsModel) cards.get(0), "come for home");
            }

         });

	}

	/**
	 * Sets up the video form of the row: header, looping pager with a tilt effect, a fresh line
	 * indicator and, for two or more cards, the timed auto-advance.
	 */
	public void bindVideoSection(final BaseActivity baseActivity,final MediaSectionViewHolder holder, int position, String title, final ArrayList<VideoCard> cards){

		final String upperTitle=AppUtils.nullToEmpty(title).toUpperCase();
		holder.headerText.setText(upperTitle);

        holder.headerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                baseActivity.openSectionListingFromHome(baseActivity, upperTitle, (CommonNewsModel) cards.get(0), "come for home");
            }
        });

        holder.headerText.setTypeface(holder.headerText.getTypeface(), Typeface.BOLD);
        holder.headerText.setVisibility(View.VISIBLE);

		// The false argument keeps pages drawn in adapter order.
		holder.viewPager.setPageTransformer(false, new ViewPager.PageTransformer() {

            @Override
            public void transformPage(View view, float position) {
                try {
                    // Card width is the pager's inner width, so one card step equals one unit of
                    // transformPos.
                    int cardWidth = holder.viewPager.getMeasuredWidth() - holder.viewPager.getPaddingLeft()- holder.viewPager.getPaddingRight();
                    int cardHeight = holder.viewPager.getHeight();
                    int paddingLeft = holder.viewPager.getPaddingLeft();
                    // transformPos is 0 for the card aligned with the left padding edge, 1 for the
                    // next card to the right and -1 for the one to its left.
                    float transformPos = (float) (view.getLeft() - (holder.viewPager.getScrollX() + paddingLeft)) / cardWidth;
                    // Alpha is |(|p| - 1)| + 0.5: p = 0 gives 1.5, p = 0.5 gives 1.0 and p = ±1
                    // gives 0.5, so the neighbouring cards are the dimmest.
                    view.setAlpha(Math.abs(Math.abs(transformPos) - 1) + 0.5f);
                    if (transformPos <= 2f) {
                        // lift and tilt the cards around their bottom centre
                        view.setTranslationY(-cardHeight/10 * (1 - Math.abs(transformPos) ));
                        final float width = view.getWidth();
                        final float height = view.getHeight();
                        view.setPivotX(width * 0.5f);
                        view.setPivotY(height);
                        // The rotation works out to 8.75 * p degrees, so p = 1 gives 8.75 and p =
                        // -1 gives -8.75.
                        view.setRotation((-7 * transformPos * -1.25f));
                    } else {
                        // Pages more than two widths to the right get no lift; their alpha is
                        // still set above and any earlier rotation is left as it was.
                        view.setTranslationY(0);
                    }
                }catch ( Exception exception){
                    return;
                }
            }
        });

        final VideoCardPagerAdapter videoCardPagerAdapter = new VideoCardPagerAdapter(baseActivity, holder, position, cards);
        // The wrapper reports n + 2 pages and registers its own page-change listener on this
        // pager.
        LoopingPagerAdapter loopingPagerAdapter = new LoopingPagerAdapter(videoCardPagerAdapter, holder.viewPager);
        holder.viewPager.setAdapter(loopingPagerAdapter);
        // Position 0 is the copy of the last card, so position 1 shows the first real card.
        holder.viewPager.setCurrentItem(1);
        PagerLineIndicator pageIndicator = new PagerLineIndicator(baseActivity);
        // Must come after setAdapter, because setViewPager throws when the pager has no adapter.
        pageIndicator.setViewPager(holder.viewPager);
        // Walking backwards keeps the indexes of unchecked children stable while removing, and
        // leaves only the new indicator of this type after a holder is reused.
        for (int i = indicatorContainer.getChildCount() - 1; i >= 0; i--) {
            if (indicatorContainer.getChildAt(i) instanceof PagerLineIndicator)
                indicatorContainer.removeViewAt(i);
        }
        indicatorContainer.addView(pageIndicator);
        // With n + 2 pages, a limit of n keeps every page alive, including both copies.
        holder.viewPager.setOffscreenPageLimit(cards.size());

        applyPageLayout(holder, baseActivity);
        pageCount = cards.size();
        // Stops the runnable from an earlier bind of this reused holder before replacing it, so
        // timers from earlier binds do not keep advancing this pager.
        if (autoAdvanceRunnable != null)
            autoAdvanceHandler.removeCallbacks(autoAdvanceRunnable);
        autoAdvanceRunnable = null;
        // A single card gets no auto-advance; autoAdvanceRunnable stays null, so the attach
        // listener does nothing.
        if (pageCount > 1) {
            // auto-advance the pager, wrapping back to the first real page
            final Handler handler = new Handler();
            Runnable update = new Runnable() {
                public void run() {
                    // With 3 cards and currentPage 1, the ticks animate to 2 and then 3, then jump
                    // to 1 without animation; only positions 1 to n are used, never the copies at
                    // 0 and n + 1.
                    if (currentPage<pageCount) {currentPage++;holder.viewPager.setCurrentItem(currentPage, true);}
                    else {currentPage = 1; holder.viewPager.setCurrentItem(currentPage, false);}
                    // After the first tick the callback repeats every 8 seconds until
                    // removeCallbacks runs on detach or on a rebind.
                    handler.postDelayed(this, 8000);
                }
            };
            // The first tick comes 5 seconds after binding.
            handler.postDelayed(update, 5000);
            autoAdvanceHandler = handler;
            autoAdvanceRunnable = update;
        }

        AppUtils.setArrowIcon(baseActivity, holder.rightArrow);
        // Unlike the header listener, this lambda passes cards.get(0) without a cast.
        holder.rightArrow.setOnClickListener(view -> baseActivity.openSectionListingFromHome(baseActivity, upperTitle, cards.get(0), "come for home"));
	}

    /**
     * Wraps an adapter with one extra page at each end so that paging loops around.
     */
    public class LoopingPagerAdapter extends PagerAdapter {

        /**
         * Jumps from a copy page to the matching real page once scrolling settles, so swiping can
         * continue in the same direction.
         */
        private class LoopPageChangeListener implements ViewPager.OnPageChangeListener {

            private ViewPager pager;

            LoopPageChangeListener(ViewPager pager) {
                this.pager = pager;
            }

            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // 0 is ViewPager.SCROLL_STATE_IDLE, so the jump waits until a swipe or animation
                // has settled.
                if (state == 0) {
                    // The adapter is read from the pager at this moment, so the listener acts on
                    // whatever adapter the pager holds now.
                    PagerAdapter adapter = pager.getAdapter();
                    if (adapter == null)
                        return;
                    int pageCount = adapter.getCount();
                    // pageCount here includes the two copies; fewer than 2 pages leaves nothing to
                    // map.
                    if (pageCount < 2)
                        return;
                    int position = pager.getCurrentItem();
                    // With 3 cards the pager has 5 pages: settling on 0, the copy of the last
                    // card, jumps to 3, and settling on 4, the copy of the first, jumps to 1, both
                    // without animation.
                    if (position == 0) {
                        pager.setCurrentItem(pageCount - 2, false);
                    } else if (position == pageCount - 1) {
                        pager.setCurrentItem(1, false);
                    }
                }
            }
        }

        /**
         * Calls are forwarded to this adapter; only getCount and instantiateItem adjust for the
         * two copy pages.
         */
        private PagerAdapter wrappedAdapter;

        public LoopingPagerAdapter(PagerAdapter wrappedAdapter, ViewPager pager) {
            super();
            this.wrappedAdapter = wrappedAdapter;
            // Added with addOnPageChangeListener, so it runs alongside a listener set through
            // setOnPageChangeListener, such as PagerLineIndicator.
            pager.addOnPageChangeListener(new LoopPageChangeListener(pager));
        }

        /**
         * The pager position is passed through unchanged, so the wrapped adapter receives
         * positions 0 to n + 1 here, unlike in instantiateItem.
         */
        public void destroyItem(ViewGroup container, int position, Object object) {
            this.wrappedAdapter.destroyItem(container, position, object);
        }

        public void finishUpdate(ViewGroup container) {
            this.wrappedAdapter.finishUpdate(container);
        }

        public int getCount() {
            // Two extra pages: a copy of the last card at 0 and a copy of the first at the end.
            return this.wrappedAdapter.getCount() + 2;
        }

        public int getItemPosition(Object object) {
            return this.wrappedAdapter.getItemPosition(object);
        }

        public CharSequence getPageTitle(int position) {
            return this.wrappedAdapter.getPageTitle(position);
        }

        public float getPageWidth(int position) {
            return this.wrappedAdapter.getPageWidth(position);
        }

        public Object instantiateItem(ViewGroup container, int position) {
            // With fewer than 2 real cards, every pager position shows card 0.
            if (this.wrappedAdapter.getCount() < 2)
                return this.wrappedAdapter.instantiateItem(container, 0);
            int adjustPosition;
            // With 3 cards (5 pages), positions 0, 1, 2, 3 and 4 map to cards 2, 0, 1, 2 and 0.
            if (position == 0) {
                adjustPosition = this.wrappedAdapter.getCount() - 1;
            } else if (position >= getCount() - 1) {
                adjustPosition = 0;
            } else {
                adjustPosition = position - 1;
            }
            return this.wrappedAdapter.instantiateItem(container, adjustPosition);
        }

        public boolean isViewFromObject(View view, Object object) {
            return this.wrappedAdapter.isViewFromObject(view, object);
        }

        public void notifyDataSetChanged() {
            this.wrappedAdapter.notifyDataSetChanged();
        }

        public void registerDataSetObserver(DataSetObserver observer) {
            this.wrappedAdapter.registerDataSetObserver(observer);
        }

        public void restoreState(Parcelable bundle, ClassLoader classLoader) {
            this.wrappedAdapter.restoreState(bundle, classLoader);
        }

        public Parcelable saveState() {
            return this.wrappedAdapter.saveState();
        }

        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            this.wrappedAdapter.setPrimaryItem(container, position, object);
        }

        public void startUpdate(ViewGroup container) {
            this.wrappedAdapter.startUpdate(container);
        }

        public void unregisterDataSetObserver(DataSetObserver observer) {
            this.wrappedAdapter.unregisterDataSetObserver(observer);
        }

    }

    /**
     * Line page indicator for a pager backed by a {@link LoopingPagerAdapter}.
     */
    public class PagerLineIndicator extends View implements ViewPager.OnPageChangeListener {

        static final boolean DEFAULT_CENTERED = true;

        private boolean centered;
        private final Paint selectedPaint, unselectedPaint;
        private ViewPager.OnPageChangeListener pageChangeListener;
        /**
         * lastTouchX and activePointerId use -1 to mean no touch in progress.
         */
        private float gapWidth, lineWidth, lastTouchX;
        /**
         * selectedPosition is a real card index from 0 to count - 1, not a pager position.
         */
        private int selectedPosition, activePointerId, touchSlop;
        /**
         * isDragging becomes true once a move passes touchSlop and stays true until the finger
         * lifts or the gesture is cancelled.
         */
        private boolean isDragging;
        private ViewPager viewPager;

        public PagerLineIndicator(Context context) {
            this(context, null);
        }

        public PagerLineIndicator(Context context, AttributeSet attrs) {
            this(context, attrs, R.attr.vpiLinePageIndicatorStyle);
        }

        public PagerLineIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            this.unselectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            this.selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            this.lastTouchX = -1;
            this.activePointerId = -1;
            // In the layout editor the resource and attribute reads are skipped, leaving both
            // paints at their defaults and the line and gap widths at 0.
            if (this.isInEditMode())
                return;
            Resources resources = this.getResources();
            int defaultSelectedColor = resources.getColor(R.color.red_75_header_color);
            int defaultUnselectedColor = resources.getColor(R.color.black);
            float defaultLineWidth = resources.getDimension(R.dimen.size_10dp);
            float defaultThickness = resources.getDimension(R.dimen.size_10dp);
            float defaultGapWidth = resources.getDimension(R.dimen.size_10dp);
            // Attributes are read by index into R.styleable.LinePageIndicator: 0 background, 1
            // centered, 2 gap width, 3 line width, 4 selected colour, 5 stroke width, 6 unselected
            // colour. Reordering that array changes which value each read gets.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LinePageIndicator, defStyleAttr, 0);
            this.centered = typedArray.getBoolean(1, DEFAULT_CENTERED);
            this.lineWidth = typedArray.getDimension(3, defaultLineWidth);
            this.gapWidth = typedArray.getDimension(2, defaultGapWidth);
            // One stroke width is applied to both paints and sets the line thickness.
            this.setStrokeWidth(typedArray.getDimension(5, defaultThickness));
            this.unselectedPaint.setColor(typedArray.getColor(6, defaultUnselectedColor));
            this.selectedPaint.setColor(typedArray.getColor(4, defaultSelectedColor));
            Drawable background = typedArray.getDrawable(0);
            if (background != null)
                this.setBackgroundDrawable(background);
            typedArray.recycle();
            ViewConfiguration configuration = ViewConfiguration.get(context);
            // Paging touch slop is the distance a finger must move before a drag starts.
            this.touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(configuration);
        }

        /**
         * Height is the stroke width plus vertical padding unless the parent fixes it; AT_MOST
         * caps it, and the result is rounded up.
         */
        private int measureHeight(int measureSpec) {
            float result;
            int specMode = View.MeasureSpec.getMode(measureSpec);
            int specSize = View.MeasureSpec.getSize(measureSpec);
            if (specMode == View.MeasureSpec.EXACTLY)
                result = specSize;
            else {
                result = this.selectedPaint.getStrokeWidth() + this.getPaddingTop() + this.getPaddingBottom();
                if (specMode == View.MeasureSpec.AT_MOST)
                    result = Math.min(result, specSize);
            }
            return (int) Math.ceil(result);
        }

        private int measureWidth(int measureSpec) {
            float result;
            int specMode = View.MeasureSpec.getMode(measureSpec);
            int specSize = View.MeasureSpec.getSize(measureSpec);
            // Without a bound pager the real count is unknown, so the spec size is used whatever
            // its mode.
            if (specMode == View.MeasureSpec.EXACTLY || this.viewPager == null)
                result = specSize;
            else {
                int count = this.getRealCount();
                // For 3 lines of width 10 with gaps of 10 and no padding, this is 3*10 + 2*10 =
                // 50.
                result = this.getPaddingLeft() + this.getPaddingRight() + count * this.lineWidth + (count - 1) * this.gapWidth;
                if (specMode == View.MeasureSpec.AT_MOST)
                    result = Math.min(result, specSize);
            }
            return (int) Math.ceil(result);
        }

        public int toRealPosition(int position) {
            // A real count of 3 and position 4 give 0. Throws ArithmeticException when the real
            // count is 0.
            return (position - 1 + this.getRealCount()) % this.getRealCount();
        }

        public float getGapWidth() {
            return this.gapWidth;
        }

        public float getLineWidth() {
            return this.lineWidth;
        }

        /**
         * Number of pages without the two extra looping pages.
         */
        public int getRealCount() {
            // viewPager must be bound and hold an adapter; onDraw, onTouchEvent and measureWidth
            // check viewPager for null before calling this.
            return this.viewPager.getAdapter().getCount() - 2;
        }

        public int getSelectedColor() {
            return this.selectedPaint.getColor();
        }

        public float getStrokeWidth() {
            return this.selectedPaint.getStrokeWidth();
        }

        public int getUnselectedColor() {
            return this.unselectedPaint.getColor();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int count;

            super.onDraw(canvas);
            // Nothing is drawn when there is no pager or no real card.
            if (this.viewPager == null || (count = this.getRealCount()) == 0) return;
            // An out-of-range index is pulled back by moving the pager and redrawing; with 3 cards
            // and selectedPosition 5, setCurrentItem(2) sets pager position 2, whose real index is
            // 1.
            if (this.selectedPosition >= count) {
                this.setCurrentItem(count - 1);
                return;
            }
            float lineWidthAndGap = this.lineWidth + this.gapWidth;
            // Total width is count lines plus count - 1 gaps.
            float indicatorWidth = (count * lineWidthAndGap) - this.gapWidth;

            float paddingLeft = this.getPaddingLeft();
            float paddingRight = this.getPaddingRight();
            float paddingTop = this.getPaddingTop();
            float paddingBottom = this.getPaddingBottom();
            // Lines are drawn at the vertical middle of the padded area.
            float top1 = paddingTop + ((float) this.getHeight() - paddingTop - paddingBottom) / 2.0f;
            float left = paddingLeft;
            if (this.centered)
                left += ((float) this.getWidth() - paddingLeft - paddingRight) / 2.0f - indicatorWidth / 2.0f;

            for (int iLoop = 0; iLoop < count; iLoop++) {
                float lineStart = left + (iLoop * lineWidthAndGap);
                float lineFinish = lineStart + lineWidth;
                canvas.drawLine(lineStart, top1, lineFinish, top1, iLoop == this.selectedPosition ? this.selectedPaint : this.unselectedPaint);
            }
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            setMeasuredDimension(this.measureWidth(widthMeasureSpec), this.measureHeight(heightMeasureSpec));
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (this.pageChangeListener != null)
                this.pageChangeListener.onPageScrollStateChanged(state);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (this.pageChangeListener != null)
                this.pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            // Stores the real card index of the position and forwards the raw pager position to the
            // outer listener.
            this.selectedPosition = toRealPosition(position);
            this.invalidate();
            if (this.pageChangeListener != null)
                this.pageChangeListener.onPageSelected(position);
        }

        @Override
        public void onRestoreInstanceState(Parcelable state) {
            // The saved value is a real index, so adding 1 turns it back into a pager position;
            // with 3 cards toRealPosition(2 + 1) returns 2. The pager must be bound here, because
            // toRealPosition reads its adapter.
            LineIndicatorSavedState savedState = (LineIndicatorSavedState) state;
            super.onRestoreInstanceState(savedState.getSuperState());
            this.selectedPosition = toRealPosition(savedState.position + 1);
            this.requestLayout();
        }

        @Override
        public Parcelable onSaveInstanceState() {
            Parcelable superState = super.onSaveInstanceState();
            LineIndicatorSavedState savedState = new LineIndicatorSavedState(superState);
            // Saves the real card index, not the pager position.
            savedState.position = this.selectedPosition;
            return savedState;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Returns early when the base View consumes the event.
            if (super.onTouchEvent(event))
                return true;
            if (this.viewPager == null || this.getRealCount() == 0)
                return false;
            // Masking drops the pointer-index bits so multi-touch actions match the cases below.
            int action = event.getAction() & MotionEventCompat.ACTION_MASK;
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // Remembers the first finger and where it went down; nothing moves yet.
                    this.activePointerId = MotionEventCompat.getPointerId(event, 0);
                    this.lastTouchX = event.getX();
                    break;

                case MotionEvent.ACTION_MOVE:
                    int activePointerIndex = MotionEventCompat.findPointerIndex(event, this.activePointerId);
                    float x = MotionEventCompat.getX(event, activePointerIndex);
                    float deltaX = x - this.lastTouchX;
                    // Until the slop is passed lastTouchX is not updated, so deltaX is measured
                    // from the down point.
                    if (!this.isDragging) {
                        if (Math.abs(deltaX) > this.touchSlop)
                            this.isDragging = true;
                    }
                    if (this.isDragging) {
                        this.lastTouchX = x;
                        // Starts a fake drag on first use, then moves the pager by the finger's
                        // horizontal movement since the last move.
                        if (this.viewPager.isFakeDragging() || this.viewPager.beginFakeDrag())
                            this.viewPager.fakeDragBy(deltaX);
                    }
                    break;

                case MotionEventCompat.ACTION_POINTER_DOWN: {
                    // A new finger becomes the active pointer, and its x becomes the reference.
                    int index = MotionEventCompat.getActionIndex(event);
                    this.lastTouchX = MotionEventCompat.getX(event, index);
                    this.activePointerId = MotionEventCompat.getPointerId(event, index);
                    break;
                }

                case MotionEventCompat.ACTION_POINTER_UP: {
                    int pointerIndex = MotionEventCompat.getActionIndex(event);
                    int pointerId = MotionEventCompat.getPointerId(event, pointerIndex);
                    if (pointerId == this.activePointerId) {
                        // When the active finger lifts, the other of the first two pointers takes
                        // over.
                        int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                        this.activePointerId = MotionEventCompat.getPointerId(event, newPointerIndex);
                    }
                    this.lastTouchX = MotionEventCompat.getX(event, MotionEventCompat.findPointerIndex(event, this.activePointerId));
                    break;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // A touch that never became a drag counts as a page step when it ends in the
                    // outer thirds.
                    if (!this.isDragging) {
                        int count = getRealCount();
                        final int width = this.getWidth();
                        final float halfWidth = width / 2f;
                        // halfWidth - sixthWidth is one third of the width and halfWidth +
                        // sixthWidth two thirds; with width 300 a tap left of 100 or right of 200
                        // counts.
                        final float sixthWidth = width / 6f;

                        // Real index r sits at pager position r + 1, so setCurrentItem(r) goes
                        // back one card; r > 0 keeps this off the copy page. A cancel here still
                        // returns true without moving.
                        if ((this.selectedPosition > 0) && (event.getX() < halfWidth - sixthWidth)) {
                            if (action != MotionEvent.ACTION_CANCEL)
                                this.viewPager.setCurrentItem(this.selectedPosition);
                            return true;
                        } else if ((this.selectedPosition < count - 1) && (event.getX() > halfWidth + sixthWidth)) {
                            if (action != MotionEvent.ACTION_CANCEL)
                                this.viewPager.setCurrentItem(this.selectedPosition + 2);
                            return true;
                        }
                    }

                    // Resets the drag state and ends any fake drag so the pager settles on a page.
                    this.isDragging = false;
                    this.activePointerId = -1;
                    if (this.viewPager.isFakeDragging())
                        this.viewPager.endFakeDrag();
                    break;
            }
            return true;
        }

        public void setCentered(boolean centered) {
            this.centered = centered;
            this.invalidate();
        }

        /**
         * item is a pager position, stored as its real index; the pager must be bound first.
         */
        public void setCurrentItem(int item) {
            if (this.viewPager == null) {
                throw new IllegalStateException("ViewPager has not been bound.");
            }
            this.viewPager.setCurrentItem(item);
            this.selectedPosition = toRealPosition(item);
            this.invalidate();
        }

        public void setGapWidth(float gapWidth) {
            this.gapWidth = gapWidth;
            this.invalidate();
        }

        public void setLineWidth(float lineWidth) {
            this.lineWidth = lineWidth;
            this.invalidate();
        }

        public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
            this.pageChangeListener = listener;
        }

        public void setSelectedColor(int selectedColor) {
            this.selectedPaint.setColor(selectedColor);
            this.invalidate();
        }

        /**
         * Sets the drawn thickness for both paints; measureHeight uses the selected paint's value.
         */
        public void setStrokeWidth(float lineHeight) {
            this.selectedPaint.setStrokeWidth(lineHeight);
            this.unselectedPaint.setStrokeWidth(lineHeight);
            this.invalidate();
        }

        public void setUnselectedColor(int unselectedColor) {
            this.unselectedPaint.setColor(unselectedColor);
            this.invalidate();
        }

        /**
         * Binding the same pager again does nothing. setOnPageChangeListener fills the pager's
         * single listener slot, replacing any listener set that way, while listeners added with
         * addOnPageChangeListener stay. The pager must already have an adapter.
         */
        public void setViewPager(ViewPager view) {
            if (this.viewPager == view) return;
            if (this.viewPager != null) this.viewPager.setOnPageChangeListener(null);
            if (view.getAdapter() == null) {
                throw new IllegalStateException("ViewPager does not have adapter instance.");
            }
            this.viewPager = view;
            this.viewPager.setOnPageChangeListener(this);
            this.invalidate();
        }

        /**
         * Carries the real selected index through saved state, written after the base View state.
         */
        class LineIndicatorSavedState extends BaseSavedState {
            int position;

            public LineIndicatorSavedState(Parcelable superState) {
                super(superState);
            }

            @Override
            public void writeToParcel(Parcel out, int flags) {
                super.writeToParcel(out, flags);
                out.writeInt(this.position);
            }

        }

    }
}
