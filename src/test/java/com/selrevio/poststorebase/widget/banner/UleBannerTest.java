/*
 * Builds an UleBanner with three images inside a live activity and clicks its pages out of order
 * to check which positions the click listener receives. The image loader writes each path into its
 * page's content description so the pages can be found again. Auto-play is off.
 */
package com.selrevio.poststorebase.widget.banner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UleBannerTest {

    @Test
    public void clicksReportTheImagePositionCountedFromOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UleBanner banner = new UleBanner(activity);
        activity.setContentView(banner, new ViewGroup.LayoutParams(300, 100));
        final List<Integer> clicked = new ArrayList<>();
        banner.setImages(Arrays.asList("a", "b", "c"))
                .setImageLoader(new ImageLoader() {
                    @Override
                    public void displayImage(Context context, Object path, ImageView imageView) {
                        imageView.setContentDescription((String) path);
                    }
                })
                .isAutoPlay(false)
                .setOnBannerClickListener(clicked::add)
                .start();
        // Runs the work posted to the main looper so the pages exist before they are looked up.
        shadowOf(Looper.getMainLooper()).idle();

        page(banner, "b").performClick();
        page(banner, "a").performClick();
        page(banner, "c").performClick();

        // Positions count from one: b is second, a first, c third.
        assertEquals(Arrays.asList(2, 1, 3), clicked);
    }

    private static View page(UleBanner banner, String image) {
        // Pages are matched by description rather than by child index, so the order of the first
        // child's views does not matter.
        ViewGroup pager = (ViewGroup) banner.getChildAt(0);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (image.contentEquals(pager.getChildAt(i).getContentDescription())) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page shows " + image);
    }
}
