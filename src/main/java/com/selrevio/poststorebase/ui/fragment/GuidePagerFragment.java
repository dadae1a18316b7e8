/*
 * Shows a swipeable run of guide pages, each either a muted, auto-playing video or a full-screen
 * image, and leaves clicks, skipping and countdowns to the presenter. newInstance keeps the page
 * list on the fragment, and initData moves the skip button below the status bar and attaches an
 * adapter that builds pages on demand. Video pages go through initPlay, which builds a new player
 * each time but shares one disk cache and one database provider. The lifecycle callbacks pause,
 * resume and finally release every player and the cache once a video page has been built.
 */
package com.selrevio.poststorebase.ui.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.database.DatabaseProvider;
import com.google.android.exoplayer2.database.ExoDatabaseProvider;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.FileDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSinkFactory;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;
import com.gyf.barlibrary.ImmersionBar;
import com.orhanobut.logger.Logger;
import com.norvavel.ule.baseframe.view.UleImageView;
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.norvavel.ule.log.UleMobileLog;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.base.BaseFragment;
import com.selrevio.poststorebase.model.GuidePageModel;
import com.selrevio.poststorebase.presents.PGuidePagerFragImpl;
import com.selrevio.poststorebase.utils.CachesUtil;
import com.selrevio.poststorebase.utils.UtilTools;
import com.selrevio.poststorebase.utils.manager.AppManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GuidePagerFragment extends BaseFragment<PGuidePagerFragImpl> {

    private static final String TAG = "GuidePagerFragment";
    @BindView(R.id.vp_guide_pager)
    ViewPager mViewPager;
    @BindView(R.id.tv_guide_skip)
    TextView mTvSkip;
    @BindView(R.id.ll_guide_skip)
    LinearLayout mLlSkip;

    /**
     * Page list from newInstance, held only in this field and not in the arguments Bundle;
     * getCount treats null as zero pages.
     */
    private List<GuidePageModel.IndexInfoBean> indexInfo = new ArrayList<>();
    /**
     * These three point at the most recently built video page, since each video page overwrites
     * them.
     */
    private View exoPlayer;
    private PlayerView playerView;
    private SimpleExoPlayer player;
    /**
     * Players of earlier video pages, kept alive with their pages until releasePlayer.
     */
    private final List<SimpleExoPlayer> oldPlayers = new ArrayList<>();
    /**
     * Created on the first initPlay and released in releasePlayer together with the current
     * player.
     */
    private Cache cache;
    private DatabaseProvider databaseProvider;

    /**
     * The Bundle set here is empty, so the page list travels only through the field.
     */
    public static GuidePagerFragment newInstance(List<GuidePageModel.IndexInfoBean> indexInfo) {
        GuidePagerFragment fragment = new GuidePagerFragment();
        fragment.indexInfo = indexInfo;
        fragment.setArguments(new Bundle());
        return fragment;
    }

    /**
     * Needs the bound views, because mTvSkip is set by the view binding.
     */
    public void setSkipText(String skip) {
        mTvSkip.setText(skip);
    }

    @Override
    protected void updateViews(boolean isRefresh) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {

        Logger.t(TAG).i("initData indexInfo.size() is " + indexInfo.size());

        // Re-places the skip button only when a status bar height is reported. With a 72 px status
        // bar and 10 dp at density 3, the top margin is 72 + 30 = 102 px.
        if (ImmersionBar.getStatusBarHeight(mContext) > 0) {
            // Only width and height are copied from the old params, so the two rules below are the
            // button's only placement rules.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(mLlSkip.getLayoutParams());
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams.topMargin = ImmersionBar.getStatusBarHeight(mContext) + ViewUtils.dp2px(mContext, 10);
            layoutParams.rightMargin = ViewUtils.dp2px(mContext, 10);
            mLlSkip.setLayoutParams(layoutParams);
        }

        GuidePagerAdapter adapter = new GuidePagerAdapter();
        mViewPager.setAdapter(adapter);
    }

    @Override
    public PGuidePagerFragImpl newPresent() {
        return new PGuidePagerFragImpl();
    }

    /**
     * Skip goes straight to the presenter; the binding class already drops rapid repeat clicks.
     */
    @OnClick(R.id.ll_guide_skip)
    public void onViewClicked() {
        getPresenter().skipCountDown();
    }

    private class GuidePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return indexInfo != null ? indexInfo.size() : 0;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {

            GuidePageModel.IndexInfoBean indexInfoBean = indexInfo.get(position);

            // A non-empty video string makes a video page. Otherwise the page shows the resolution
            // image.
            if (ValueUtils.isStrNotEmpty(indexInfoBean.getVideo())) {
                // Inflated with no parent because the container adds it below; the shared fields
                // now point at this page.
                exoPlayer = LayoutInflater.from(getContext()).inflate(R.layout.view_exoplayer, null);
                playerView = exoPlayer.findViewById(R.id.play);
                playerView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        // Only the up event counts, so logging and onClick run once per tap rather
                        // than on every move.
                        if (motionEvent.getAction() != MotionEvent.ACTION_UP) return false;
                        UleMobileLog.onClick(mContext,"","广告页点击",indexInfoBean.getLog_title(),
                                AppManager.getAppManager().getUserInfo().getUsrOnlyid());
                        if (uleAnalyticsAgent != null) {
                            uleAnalyticsAgent.onClickLog("GuidePager", indexInfoBean.getLog_title());

                        }
                        getPresenter().onClick(indexInfoBean);
                        // Returning false leaves the touch to PlayerView. The logging and onClick
                        // run only on the up event, once per gesture.
                        return false;
                    }
                });

                // Must follow the playerView assignment above, because initPlay binds the new
                // player to that field.
                initPlay(indexInfoBean.getVideo());
                container.addView(exoPlayer);

                // Video pages start the video-specific countdown instead of the image one. A page
                // built in advance, off screen, starts none.
                if (position == ((ViewPager) container).getCurrentItem()) {
                    setSkipText("跳过");
                    //开始限时视频
                    getPresenter().startSkipVideoCountDown();
                }
                // The returned view is also the key that isViewFromObject compares against.
                return exoPlayer;
            } else {
                ViewPager.LayoutParams imageParams = new ViewPager.LayoutParams();
                imageParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                imageParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                UleImageView imageView = new UleImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                // The launcher background shows behind the image until it loads, and stays if the
                // load fails.
                imageView.setBackground(getResources().getDrawable(R.drawable.layer_lanucher_bg));
                container.addView(imageView, imageParams);
                // The image countdown starts only after a successful load of the page on screen. A
                // failed load, or a page built in advance, starts no countdown here.
                imageView.load(indexInfo.get(position).getResolutionImage(), 0, (success, w, h, url) -> {
                    if (success && position == ((ViewPager) container).getCurrentItem()) {
                        getPresenter().startSkipCountDown();
                    }
                });

                imageView.setOnClickListener(v -> {
                    // Taps in quick succession are dropped here, while the video page's touch
                    // listener has no such guard.
                    if (UtilTools.isFastClick()) return;
                    UleMobileLog.onClick(mContext, "", "广告页点击", indexInfoBean.getLog_title(),
                            AppManager.getAppManager().getUserInfo().getUsrOnlyid());
                    if (uleAnalyticsAgent != null) {
                        uleAnalyticsAgent.onClickLog("GuidePager", indexInfoBean.getLog_title());
                    }
                    getPresenter().onClick(indexInfoBean);
                });


                return imageView;
            }
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Only the view is removed; a video page's player stays referenced until onDestroy
            // releases it.
            container.removeView((View) object);
        }
    }

    /**
     * Reads go through the shared cache first and fall back to HTTP with a user agent built from
     * the app name. Writes go back into the same cache.
     */
    private void initPlay(String video) {
        DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(
                getContext(), null,
                new DefaultHttpDataSourceFactory(
                        Util.getUserAgent(getContext(), getString(R.string.app_name)), null));


        // The cache in this directory evicts least recently used data above 512 << 20 bytes, which
        // is 536,870,912 bytes or 512 MiB.
        File mediaCacheDir = CachesUtil.getMediaCacheFile(CachesUtil.VIDEO, getContext());

        // If a cache is being used, it's important that reading and writing from the underlying
        // source are via the cache, to ensure that each cache entry corresponds to data from only
        // a single media resource.
        if (cache == null)
            cache = new SimpleCache(mediaCacheDir, new LeastRecentlyUsedCacheEvictor(512 << 20), getDatabaseProvider());
        // FileDataSource reads cached data and the sink writes new data with a file limit of
        // Long.MAX_VALUE. The flags make a read wait when another reader holds the cached span,
        // and fall back to the network when the cache fails.
        CacheDataSourceFactory cacheDataSourceFactory = new CacheDataSourceFactory(
                cache,
                dataSourceFactory,
                new FileDataSourceFactory(),
                new CacheDataSinkFactory(cache, Long.MAX_VALUE),
                CacheDataSource.FLAG_BLOCK_ON_CACHE | CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR,
                null);

        // A new player is built for each video page bound here; the previous one stays with its
        // page and is released in onDestroy.
        if (player != null) oldPlayers.add(player);
        // The new player becomes the one that onResume and onPause drive.
        player = new SimpleExoPlayer.Builder(getContext()).build();
        playerView.setPlayer(player);



        //视频的URl
        Uri uri = Uri.parse(video);
        // The media source is a single progressive file, which suits a plain video URL.
        MediaSource mediaSource = new ProgressiveMediaSource.Factory(cacheDataSourceFactory).createMediaSource(uri);
//        播放内容
        player.prepare(mediaSource);
//        播放模式
        player.setRepeatMode(Player.REPEAT_MODE_OFF);
//        设置音量
        player.setVolume(0);
//        当player就绪时播放
        player.setPlayWhenReady(true);


        player.addListener(new Player.EventListener() {

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // The end of the video skips the guide, just as a skip tap does.
                if (playbackState == Player.STATE_ENDED) {
                    getPresenter().skipCountDown();
                }
            }

            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                // The player view is made visible, and the presenter told, only once frames
                // actually play.
                if (isPlaying) {
                    playerView.setVisibility(View.VISIBLE);
                    getPresenter().setVideoStatus(true);
                }
            }


            @Override
            public void onPlayerError(ExoPlaybackException error) {
                // A playback error skips the guide instead of leaving a dead page.
                getPresenter().skipCountDown();
            }
        });
    }

    /**
     * Created lazily, one per fragment, and passed only to the SimpleCache.
     */
    private DatabaseProvider getDatabaseProvider() {
        if (databaseProvider == null)
            databaseProvider = new ExoDatabaseProvider(getContext());
        return databaseProvider;
    }

    @Override
    public boolean needTitle() {
        return false;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // A transparent status bar lets the pages draw under it, which is why initData offsets the
        // skip button.
        ImmersionBar.with(this).statusBarColor(R.color.transparent).init();
    }

    @Override
    public View getContentLayoutById(LinearLayout lineLayout) {

        // With attachToRoot true, inflate returns lineLayout itself rather than the inflated root.
        return LayoutInflater.from(getContext()).inflate(R.layout.fragment_guide_pager, lineLayout, true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The countdown is stopped first, so a timer cannot fire a skip after the fragment is
        // gone.
        getPresenter().stopSkipCountDown();
        // A non-null playerView means at least one video page was built, so player and cache
        // exist.
        if (playerView != null) releasePlayer();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (playerView != null) startPlayer();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (playerView != null) pausePlayer();
    }


    /**
     * Stops playback but keeps the media prepared, so startPlayer resumes from the same point.
     */
    private void pausePlayer() {
        player.setPlayWhenReady(false);
        player.getPlaybackState();
    }

    private void startPlayer() {
        player.setPlayWhenReady(true);
        player.getPlaybackState();
    }

    /**
     * Detaches the current view first, then releases old players, the current player and the
     * cache, and clears the lists so a second call finds nothing left.
     */
    private void releasePlayer() {
        Assertions.checkNotNull(playerView).setPlayer(null);
        for (SimpleExoPlayer oldPlayer : oldPlayers) oldPlayer.release();
        oldPlayers.clear();
        // Release the player.
        if (player != null) {
            player.release();
            player = null;

            // The cache is released only in this branch, once the current player is gone.
            cache.release();
            cache = null;
        }
    }


}
