/*
 * Shows native ads as a rotating banner inside a ViewPager that cannot be swiped. load() calls
 * scheduleLoad, which builds the pager if needed, reads the refresh interval for the slot and
 * starts a background LoadTask. LoadTask takes a cached ad and passes it to the handler, which
 * appends it to the list shared with the adapter and moves the pager to it. The handler then
 * restarts a SwitchTask that cycles the description one laid-out line at a time. When no ad
 * arrives after one retry, the banner is hidden and a ReloadTask restarts loading every 30 minutes
 * until onDestroy sets the destroyed flag and shuts the executors down.
 */
package com.duapps.ad.banner;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Layout;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.duapps.ad.DuClickCallback;
import com.duapps.ad.DuNativeAd;
import com.duapps.ad.R;
import com.duapps.ad.ImageLoader;
import com.duapps.ad.ImageLoadCallback;
import com.duapps.ad.banner.view.ShimmerLJYFrameLayout;
import com.duapps.ad.AdConfigManager;
import com.duapps.ad.SlowScroller;
import com.duapps.ad.PageTransformer;
import com.duapps.ad.AdNetworkUtils;
import com.duapps.ad.stats.ToolStatsCore;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONStringer;

public class BannerAdView extends RelativeLayout {
    private static final int MSG_SHOW_BANNER_ITEM = 1;
    private static final int MSG_SHOW_NEXT_DESC = 2;
    private static final int MSG_LOAD_AD = 3;
    private static final int MSG_HIDE_BANNER = 4;
    private static final int MSG_SHOW_BANNER = 5;
    /**
     * Posted by clickCallback before and after a click; the handler receives both codes and takes
     * no action on them.
     */
    private static final int MSG_AD_ITEM_CLICKED = 6;
    private static final int MSG_AD_ITEM_CLICK_FINISH = 7;
    private Context context;
    private int slotId;
    private int adTypeId;
    /**
     * Default of 10 seconds, in milliseconds; scheduleLoad overwrites it with the slot's
     * configured interval before any LoadTask is scheduled.
     */
    private int refreshInterval = 10 * 1000;
    private ScheduledExecutorService refreshExecutor;
    private DuNativeAd nativeAd;
    private List<DuNativeAd> adList = new ArrayList<DuNativeAd>();
    private BannerAdViewPager viewPager;
    private BannerPagerAdapter adapter;
    private int switcherCount = 0;
    /**
     * Zero lets LoadTask call fill() once when nothing is cached; at one, the next empty tick is
     * treated as a failure.
     */
    private int retryCount = 0;
    private BannerStyle bgStyle = BannerStyle.STYLE_BLUE;
    private BannerCloseStyle closeStyle = BannerCloseStyle.STYLE_BOTTOM;
    /**
     * Description view of the most recently inflated page; MSG_SHOW_NEXT_DESC splits its laid-out
     * text into lines.
     */
    TextView descTextView;
    /**
     * Lines of the current description; null or empty means the next MSG_SHOW_NEXT_DESC rebuilds
     * it from descTextView.
     */
    private ArrayList<String> descList;
    /**
     * Cleared when the banner is hidden, so a delayed MSG_SHOW_BANNER does not show it again;
     * scheduleLoad sets it back to true.
     */
    private boolean visible = true;
    /**
     * Created at most once, after a failed load, and kept until onDestroy.
     */
    private ScheduledExecutorService reloadExecutor;
    private ScheduledExecutorService switchExecutor;
    /**
     * Set by stopSwitch; lets MSG_SHOW_NEXT_DESC restart rotation once a description has more than
     * one line.
     */
    private boolean switcherStopped = false;
    /**
     * Once true, no executor is created again; nothing resets it.
     */
    private boolean destroyed = false;
    private BannerListener listener = null;
    /**
     * Only initAds resets this, and only the constructors call initAds, so the listener gets at
     * most one onAdLoaded or onError per view.
     */
    private boolean callbackNotified = false;
    private View itemView;
    private TextView descView;
    private ImageView closeButton;
    private TextSwitcher descSwitcher;
    private DuClickCallback clickCallback = new DuClickCallback() {
        @Override
        public void onPreClick() {
            Message msg = Message.obtain();
            msg.what = MSG_AD_ITEM_CLICKED;
            handler.sendMessage(msg);
        }

        @Override
        public void onFinish() {
            Message msg = Message.obtain();
            msg.what = MSG_AD_ITEM_CLICK_FINISH;
            handler.sendMessage(msg);
        }
    };

    /**
     * Bound to the looper of the thread that creates the view; the executor tasks post here so
     * that view and list changes stay on that thread.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A new ad is arriving, so old description lines are dropped and the rotation count
            // restarts for the new text.
            if (msg.what == MSG_SHOW_BANNER_ITEM) {
                if (descList != null && descList.size() > 0) {
                    descList.clear();
                    descList = null;
                    descSwitcher.setText("");
                    descTextView.setText("");
                    switcherCount = 0;
                }
                DuNativeAd adContent = (DuNativeAd) msg.obj;
                // adList is the same list object the adapter holds; with getItemPosition returning
                // POSITION_NONE, notifyDataSetChanged rebuilds every page.
                adList.add(adContent);
                adapter.notifyDataSetChanged();
                // itemView is whichever page the adapter inflated most recently. Where the pages
                // are only inflated at the next layout it is a removed page, so each page also
                // registers its own ad in instantiateItem.
                if (adList != null && adList.size() > 0 && itemView != null && clickCallback != null) {
                    DuNativeAd nativeAd = adList.get(adList.size() - 1);
                    if (nativeAd != null) {
                        nativeAd.registerViewForInteraction(itemView.findViewById(R.id.banner_rl));
                        nativeAd.setProcessClickCallback(clickCallback);
                    }
                }
                // Shows the newest ad; e.g. the third ad added sits at index 2.
                viewPager.setCurrentItem(adList.size() - 1);
                // Rotation restarts for the new page with no initial delay: a SwitchTask every
                // 3000 ms, each posting MSG_SHOW_NEXT_DESC 2000 ms later.
                stopSwitch();
                if (switchExecutor != null) {
                    switchExecutor.shutdown();
                    switchExecutor = null;
                }
                if (!destroyed) {
                    switchExecutor = Executors.newScheduledThreadPool(1);
                    switchExecutor.scheduleWithFixedDelay(new SwitchTask(), 0, 3000, TimeUnit.MILLISECONDS);
                }
                // The banner becomes visible 3 seconds after a new ad, unless a hide has cleared
                // visible in the meantime.
                Message message = Message.obtain();
                message.what = MSG_SHOW_BANNER;
                handler.sendMessageDelayed(message, 3000);
            } else if (msg.what == MSG_SHOW_NEXT_DESC) {
                // Line start and end offsets come from the TextView layout; e.g. a text laid out
                // in 3 lines gives 3 substrings. If the view is not laid out yet, layout is null,
                // the list stays empty and is rebuilt on the next tick.
                if (descList == null || (descList != null && descList.size() <= 0)) {
                    // split the description into its laid-out lines
                    List<String> arrayList = new ArrayList<String>();
                    if (descTextView != null) {
                        String tmpString;
                        Layout layout = descTextView.getLayout();
                        int lines = descTextView.getLineCount();
                        StringBuilder descStringBuilder = new StringBuilder(
                                descTextView.getText().toString());
                        if (layout != null) {
                            for (int i = 0; i < lines; i++) {
                                int start = layout.getLineStart(i);
                                int end = layout.getLineEnd(i);
                                tmpString = descStringBuilder.subSequence(start, end).toString();
                                arrayList.add(tmpString);
                            }
                        }
                    }
                    descList = (ArrayList<String>) arrayList;
                }
                if (descList != null && descList.size() > 0) {
                    switcherCount++;
                    if (descList.size() > 1) {
                        if (descSwitcher != null) {
                            String text = descList.get(switcherCount % descList.size());
                            if (!TextUtils.isEmpty(text)) {
                                descSwitcher.setText(text);
                            }
                        }
                        // stopSwitch left the flag set, so the rotation is restarted here.
                        if (switcherStopped) {
                            switcherStopped = false;
                            if (switchExecutor != null) {
                                switchExecutor.shutdown();
                                switchExecutor = null;
                            }
                            if (!destroyed) {
                                switchExecutor = Executors.newScheduledThreadPool(1);
                                switchExecutor.scheduleWithFixedDelay(new SwitchTask(), 0, 3000,
                                        TimeUnit.MILLISECONDS);
                            }
                        }
                    } else {
                        // A single line has nothing to rotate, so the switch executor stops.
                        stopSwitch();
                    }
                }
            } else if (msg.what == MSG_LOAD_AD) {
                // Reached from ReloadTask, so a reload runs scheduleLoad on the handler's thread.
                scheduleLoad();
            } else if (msg.what == MSG_HIDE_BANNER) {
                visible = false;
                setVisibility(View.GONE);
            } else if (msg.what == MSG_SHOW_BANNER) {
                if (visible) {
                    setVisibility(View.VISIBLE);
                }
            } else if (msg.what == MSG_AD_ITEM_CLICKED) {
                // do nothing
            } else if (msg.what == MSG_AD_ITEM_CLICK_FINISH) {
                // do nothing
            }
        }

    };

    /**
     * attrs, defStyleAttr and defStyleRes are not passed to the superclass. Like every
     * constructor, it stores the slot, ad type and listener before initAds, which needs them.
     */
    public BannerAdView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes,
            int slotId, int adTypeId, BannerListener listener) {
        super(context);
        this.context = context;
        this.slotId = slotId;
        this.adTypeId = adTypeId;
        this.listener = listener;
        initAds();
    }

    public BannerAdView(Context context, AttributeSet attrs, int defStyle,
            int slotId, int adTypeId, BannerListener listener) {
        super(context, attrs, defStyle);
        this.context = context;
        this.slotId = slotId;
        this.adTypeId = adTypeId;
        this.listener = listener;
        initAds();
    }

    public BannerAdView(Context context, AttributeSet attrs, int slotId, int adTypeId,
            BannerListener listener) {
        super(context, attrs);
        this.context = context;
        this.slotId = slotId;
        this.adTypeId = adTypeId;
        this.listener = listener;
        initAds();
    }

    public BannerAdView(Context context, int slotId, int adTypeId,
            BannerListener listener) {
        super(context);
        this.context = context;
        this.slotId = slotId;
        this.adTypeId = adTypeId;
        this.listener = listener;
        initAds();
    }

    /**
     * The pager is built here only when the new request has nothing cached; otherwise scheduleLoad
     * builds it later because adapter is still null.
     */
    private void initAds() {
        callbackNotified = false;
        nativeAd = new DuNativeAd(context, slotId, adTypeId);
        if (!nativeAd.isHasCached()) {
            nativeAd.fill();
            inflateViewPager();
            setupPager();
        }
        nativeAd.setProcessClickCallback(clickCallback);
    }

    /**
     * Paging is disabled, so only setCurrentItem in the handler changes pages.
     */
    private void inflateViewPager() {
        View v = LayoutInflater.from(context).inflate(R.layout.duapps_ad_banner_layout, null);
        viewPager = (BannerAdViewPager) v.findViewById(R.id.viewpager);
        viewPager.setPagingEnabled(false);
        addView(v);
    }

    /**
     * Empties the shared list before the new adapter is bound, so the pager starts with zero
     * pages.
     */
    private void setupPager() {
        viewPager.removeAllViews();
        adList.clear();
        adapter = new BannerPagerAdapter(adList, viewPager);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        viewPager.setPageTransformer(true, new PageTransformer());
        setViewPagerScroller(viewPager);
    }

    /**
     * The scroller is swapped through reflection on ViewPager's private field. If the field is
     * missing or cannot be set, the stack trace is printed and the default scroller stays. The
     * 3000 ms duration is set on the scroller after it is installed.
     */
    private void setViewPagerScroller(ViewPager viewPager) {
        // replace the pager's private scroller to slow down page changes
        Field mScroller;
        try {
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            SlowScroller scroller = new SlowScroller(viewPager.getContext(),
                    new OvershootInterpolator(0.6f));
            mScroller.set(viewPager, scroller);
            scroller.duration = 3000;
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Public entry to start or restart the load cycle; it does the same thing as a MSG_LOAD_AD
     * message.
     */
    public void load() {
        scheduleLoad();
    }

    /**
     * Any value other than green falls back to blue; the style only affects pages inflated after
     * the call.
     */
    public void setBgStyle(BannerStyle style) {
        switch (style) {
            case STYLE_BLUE:
                bgStyle = BannerStyle.STYLE_BLUE;
                break;
            case STYLE_GREEN:
                bgStyle = BannerStyle.STYLE_GREEN;
                break;
            default:
                bgStyle = BannerStyle.STYLE_BLUE;
        }
    }

    /**
     * Any value other than top falls back to bottom; read in instantiateItem, so it applies to
     * pages inflated afterwards.
     */
    public void setCloseStyle(BannerCloseStyle style) {
        switch (style) {
            case STYLE_TOP:
                closeStyle = BannerCloseStyle.STYLE_TOP;
                break;
            case STYLE_BOTTOM:
                closeStyle = BannerCloseStyle.STYLE_BOTTOM;
                break;
            default:
                closeStyle = BannerCloseStyle.STYLE_BOTTOM;
        }
    }

    private void scheduleLoad() {
        retryCount = 0;
        visible = true;
        if (adapter == null) {
            inflateViewPager();
            setupPager();
        }
        // The slot's interval is read in milliseconds and used as the delay between LoadTask runs.
        refreshInterval = AdConfigManager.getInstance(context).getSlotConfig(slotId, true, false).interval;
        // Any earlier refresh schedule is shut down so that only one LoadTask schedule runs.
        stopRefresh();
        if (!destroyed) {
            refreshExecutor = Executors.newScheduledThreadPool(1);
            // The first LoadTask runs after 3 seconds. Each later one starts refreshInterval after
            // the previous run ends; e.g. at 10000 ms, runs come at about 3 s, 13 s, 23 s.
            refreshExecutor.scheduleWithFixedDelay(new LoadTask(), 3000, refreshInterval, TimeUnit.MILLISECONDS);
        }
    }

    @Deprecated
    public void onDestory() {
        onDestroy();
    }

    /**
     * destroyed is set first so that a task still running does not create a new executor. shutdown
     * lets a task already running finish, and messages already queued on handler are still
     * delivered.
     */
    public void onDestroy() {
        destroyed = true;
        stopRefresh();
        stopSwitch();
        if (reloadExecutor != null) {
            reloadExecutor.shutdown();
            reloadExecutor = null;
        }
    }

    private void stopRefresh() {
        if (refreshExecutor != null) {
            refreshExecutor.shutdown();
            refreshExecutor = null;
        }
    }

    /**
     * Sets the flag even when no executor exists, which MSG_SHOW_NEXT_DESC reads to restart
     * rotation.
     */
    private void stopSwitch() {
        switcherStopped = true;
        if (switchExecutor != null) {
            switchExecutor.shutdown();
            switchExecutor = null;
        }
    }

    /**
     * Runs on the refresh executor thread, with three outcomes: a cached ad is sent to the handler
     * after 500 ms; with nothing cached on the first try, fill() is called once and the next tick
     * checks again; on a second empty try the banner fails. E.g. with a 10 s interval, an empty
     * tick at 3 s fills, and an empty tick near 13 s fails.
     */
    final class LoadTask implements Runnable {
        @Override
        public void run() {
            if (nativeAd == null && listener != null && !callbackNotified) {
                listener.onError("nativead is null");
                callbackNotified = true;
            }
            // Finding an ad resets the retry budget, so a later empty tick gets its one fill()
            // again.
            if (nativeAd != null && nativeAd.isHasCached()) {
                retryCount = 0;
                DuNativeAd adContent = nativeAd.getCacheAd();
                if (adContent != null) {
                    if (listener != null && !callbackNotified) {
                        listener.onAdLoaded();
                        callbackNotified = true;
                    }
                    Message message = Message.obtain();
                    message.what = MSG_SHOW_BANNER_ITEM;
                    message.obj = adContent;
                    handler.sendMessageDelayed(message, 500);
                } else if (listener != null && !callbackNotified) {
                    listener.onError("no ad");
                    callbackNotified = true;
                }
            } else if (retryCount <= 0 && nativeAd != null) {
                retryCount++;
                nativeAd.fill();
            } else if (nativeAd != null) {
                if (listener != null && !callbackNotified) {
                    listener.onError("no ad");
                    callbackNotified = true;
                }
                stopRefresh();
                // The switch executor is replaced on the UI thread, so it is stopped there too.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        stopSwitch();
                    }
                });
                if (!destroyed) {
                    // Only one reload schedule exists; later failures reuse it. 30 * 60 * 1000 is
                    // 1,800,000 ms, first run and period alike.
                    if (reloadExecutor == null) {
                        reloadExecutor = Executors.newScheduledThreadPool(1);
                        reloadExecutor.scheduleWithFixedDelay(new ReloadTask(), 30 * 60 * 1000,
                                30 * 60 * 1000,
                                TimeUnit.MILLISECONDS);
                    }
                    Message message = Message.obtain();
                    message.what = MSG_HIDE_BANNER;
                    handler.sendMessage(message);
                }
            }
        }

    }

    /**
     * Posts MSG_LOAD_AD 2 seconds later, so scheduleLoad runs on the handler's thread rather than
     * the reload executor's.
     */
    final class ReloadTask implements Runnable {
        @Override
        public void run() {
            handler.sendEmptyMessageDelayed(MSG_LOAD_AD, 2000);
        }

    }

    /**
     * Pages come straight from the shared ad list. Each page object is its own root view, which
     * makes isViewFromObject an identity check.
     */
    class BannerPagerAdapter extends PagerAdapter implements OnClickListener {
        List<DuNativeAd> ads = null;
        ViewPager pager = null;

        BannerPagerAdapter(List<DuNativeAd> ads, ViewPager pager) {
            this.ads = ads;
            this.pager = pager;
        }

        @Override
        public int getCount() {
            return ads.size();
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * As side effects, this sets itemView, descTextView, descView, closeButton and
         * descSwitcher in the outer view to this page's views, so the last page inflated owns
         * them. A null ad returns null and adds no view.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View ret = null;
            final DuNativeAd currentAd = ads.get(position);

            if (currentAd != null) {
                itemView = LayoutInflater.from(context).inflate(R.layout.duapps_ad_banner_item,
                        null);
                RelativeLayout rl = (RelativeLayout) itemView.findViewById(R.id.banner_rl);
                // style
                if (bgStyle == BannerStyle.STYLE_GREEN) {
                    rl.setBackgroundResource(R.drawable.banner_ad_green_bg_selector);
                } else {
                    rl.setBackgroundResource(R.drawable.banner_ad_bg_selector);
                }
                currentAd.registerViewForInteraction(rl);
                currentAd.setProcessClickCallback(clickCallback);

                // Only the chosen close image is shown and gets the close listener; the other is
                // hidden.
                if (closeStyle == BannerCloseStyle.STYLE_TOP) {
                    closeButton = (ImageView) itemView.findViewById(R.id.banner_close_top_iv);
                    closeButton.setVisibility(View.VISIBLE);
                    itemView.findViewById(R.id.banner_close_bottom_iv).setVisibility(View.GONE);
                } else {
                    closeButton = (ImageView) itemView.findViewById(R.id.banner_close_bottom_iv);
                    closeButton.setVisibility(View.VISIBLE);
                    itemView.findViewById(R.id.banner_close_top_iv).setVisibility(View.GONE);
                }
                closeButton.setOnClickListener(closeClickListener);
                final ImageView icon = (ImageView) itemView.findViewById(R.id.banner_icon);
                TextView title = (TextView) itemView.findViewById(R.id.banner_title);
                descTextView = descView = (TextView) itemView.findViewById(R.id.banner_desc);
                TextView btn = (TextView) itemView.findViewById(R.id.banner_btn);
                final View blur = itemView.findViewById(R.id.banner_blur);
                descView.setMovementMethod(ScrollingMovementMethod.getInstance());

                final TextSwitcher switcher = (TextSwitcher) itemView
                        .findViewById(R.id.banner_desc_ts);

                ShimmerLJYFrameLayout shimmerView = (ShimmerLJYFrameLayout) itemView
                        .findViewById(R.id.banner_shimmer);
                shimmerView.setDuration(2000);
                shimmerView.setRepeatMode(ValueAnimator.RESTART);
                // On success the icon is shown and the blur placeholder hidden; on failure only
                // the icon is hidden.
                ImageLoader.getInstance().loadImage(currentAd.getIconUrl(), icon, new ImageLoadCallback() {
                    @Override
                    public void onLoadSuccess(Bitmap bitmap) {
                        icon.setVisibility(View.VISIBLE);
                        blur.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadFailed() {
                        icon.setVisibility(View.GONE);
                    }
                });
                String titleStr = currentAd.getTitle();
                if (!TextUtils.isEmpty(titleStr)) {
                    title.setText(titleStr);
                }

                String descStr = currentAd.getShortDesc();
                if (!TextUtils.isEmpty(descStr)) {
                    descView.setText(descStr);
                }

                String btnStr = currentAd.getCallToAction();
                if (!TextUtils.isEmpty(btnStr)) {
                    btn.setText(btnStr);
                }

                // ViewSwitcher calls the factory for its child views, each starting with the full
                // description; MSG_SHOW_NEXT_DESC later replaces that text with single lines.
                final String descStr2 = currentAd.getShortDesc();
                if (!TextUtils.isEmpty(descStr2) && switcher != null) {
                    descSwitcher = switcher;
                    switcher.setFactory(new ViewSwitcher.ViewFactory() {
                        @Override
                        public View makeView() {
                            View v = LayoutInflater.from(BannerAdView.this.context)
                                    .inflate(R.layout.duapps_ad_banner_desc, null);
                            TextView descText = (TextView) v.findViewById(R.id.banner_desc_text);
                            descText.setText(descStr2);
                            return v;
                        }
                    });
                    switcher.setInAnimation(BannerAdView.this.context, R.anim.banner_enter_bottom);
                    switcher.setOutAnimation(BannerAdView.this.context, R.anim.banner_leave_top);
                }
                shimmerView.startShimmerAnimation();
                shimmerView.setOnClickListener(this);
                // The page's view id is its position in the list.
                itemView.setId(position);
                container.addView(itemView);
                ret = itemView;
            }
            return ret;
        }

        /**
         * Shimmer clicks reach this listener and do nothing here.
         */
        @Override
        public void onClick(View v) {
        }

    }

    /**
     * Runs on the switch executor every 3000 ms and posts the next-line message 2000 ms later, so
     * lines change about every 3 seconds.
     */
    final class SwitchTask implements Runnable {
        @Override
        public void run() {
            handler.sendEmptyMessageDelayed(MSG_SHOW_NEXT_DESC, 2000);
        }

    }

    /**
     * When the report level is at least 2, this sends a "behavior" event holding "close", the slot
     * id and the current time; a JSON error skips the report. The banner is then hidden and
     * destroyed, and destroyed blocks all new executors, so later load() calls schedule nothing.
     */
    private View.OnClickListener closeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Context ctx = context;
            int sid = slotId;
            if (ctx != null && 2 <= AdNetworkUtils.getReportLevel(ctx)) {
                ToolStatsCore statsCore = ToolStatsCore.getInstance(ctx);
                try {
                    JSONStringer stringer = new JSONStringer().object()
                            .key("key").value("close").key("sid").value(sid).key("ts")
                            .value(System.currentTimeMillis());
                    stringer.endObject();
                    statsCore.reportEvent("behavior", stringer.toString(), 1);
                } catch (JSONException e) {
                }
            }
            Message msg = Message.obtain();
            msg.what = MSG_HIDE_BANNER;
            handler.sendMessage(msg);
            onDestroy();
        }

    };

}
