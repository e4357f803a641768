/*
 * Drives the Curious tab and the article screen against the test server. The first test pages the
 * article list in, rebinds a card, forces a pull-to-refresh and opens an article whose header and
 * body are checked. The other two tests make the list load and then the article load fail, and
 * check that the retry button in the error dialog loads the content. Loads finish asynchronously,
 * so every check waits through TestServer.waitFor before it reads views.
 */
package com.lorvevel.app.screens.curious;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.paging.PagedList;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lorvevel.app.LaunchTest;
import com.lorvevel.app.R;
import com.lorvevel.app.TestServer;
import com.lorvevel.app.screens.curious.articlescreen.ArticleActivity;
import com.lorvevel.app.screens.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class CuriousTest {

    /**
     * Reads the text of a TextView by id on the article screen; the last test polls it inside a
     * waitFor lambda.
     */
    private static String text(ArticleActivity article, int id) {
        return ((TextView) article.findViewById(id)).getText().toString();
    }

    @Test
    public void articlesPageInRefreshAndOpenAnArticle() throws Exception {
        HomeActivity home = LaunchTest.launchToHome();
        ((BottomNavigationView) home.findViewById(R.id.home_bottom_navigation)).setSelectedItemId(R.id.item_curious);
        TestServer.waitFor(() -> home.findViewById(R.id.list_articles) != null);
        RecyclerView list = home.findViewById(R.id.list_articles);
        PagedListAdapter<?, ?> adapter = (PagedListAdapter<?, ?>) list.getAdapter();
        // Page 1 holds the three posts; page 2 ([]) ends the list.
        TestServer.waitFor(() -> adapter.getItemCount() == 3 && list.getChildCount() > 1);
        assertEquals("Why small functions read better", ((TextView) list.getChildAt(0).findViewById(R.id.article_title)).getText().toString());
        // A card that showed a picture shows none once bound to an article without one, as when recycled.
        ImageView picture = list.getChildAt(0).findViewById(R.id.article_featured_pic);
        picture.setImageDrawable(new ColorDrawable(Color.RED));
        ((RecyclerView.Adapter) adapter).bindViewHolder(list.getChildViewHolder(list.getChildAt(0)), 1);
        assertNull(picture.getDrawable());

        // The host draws no frames, so a pull's spinner animation never ends and never calls the
        // listener the screen gave the SwipeRefreshLayout: call that listener as the animation's end does.
        PagedList<?> before = adapter.getCurrentList();
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(home.findViewById(R.id.refresh_layout))).onRefresh();
        TestServer.waitFor(() -> adapter.getCurrentList() != before && adapter.getItemCount() == 3 && list.getChildCount() > 1);

        list.getChildAt(1).performClick();
        // The intent recorded from the click is turned into a real activity, so the article is
        // loaded exactly as the list asked for it.
        ArticleActivity article = Robolectric.buildActivity(ArticleActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        LinearLayout body = article.findViewById(R.id.content_layout);
        TestServer.waitFor(() -> body.getChildCount() > 0);
        assertEquals("What a hash table does on a collision", text(article, R.id.article_title));
        assertEquals("tomas", text(article, R.id.article_author));
        assertTrue(text(article, R.id.article_date).matches("Nov 2[01], 2023"));   // 1700500000 s, in any time zone
        assertTrue(((TextView) body.getChildAt(0)).getText().toString().startsWith("Two keys can land in the same bucket."));
    }

    @Test
    public void failedArticlesListShowsErrorDialogWhoseRetryLoadsIt() {
        HomeActivity home = LaunchTest.launchToHome();
        // The error dialog appears while the block runs, so it is captured and returned from
        // inside the block; the retry happens after the block returns.
        Dialog error = TestServer.withoutFile("core/api/android/curious-posts.json", () -> {
            ((BottomNavigationView) home.findViewById(R.id.home_bottom_navigation)).setSelectedItemId(R.id.item_curious);
            return TestServer.shownDialog();
        });
        error.findViewById(R.id.button).performClick();
        RecyclerView list = home.findViewById(R.id.list_articles);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 3);
    }

    @Test
    public void failedArticleShowsErrorDialogWhoseRetryLoadsIt() {
        TestServer.start();
        // A one-element array lets the lambda pass the dialog out, because it must also return the
        // activity and cannot assign a local variable.
        Dialog[] shown = new Dialog[1];
        ArticleActivity article = TestServer.withoutFile("core/api/curious-post/303.json", () -> {
            ArticleActivity opened = Robolectric.buildActivity(ArticleActivity.class,
                    ArticleActivity.getCallIntent(RuntimeEnvironment.getApplication(), "303")).setup().get();
            shown[0] = TestServer.shownDialog();
            return opened;
        });
        // The retry runs after withoutFile has returned, so this load succeeds and fills in the
        // title that the wait expects.
        shown[0].findViewById(R.id.button).performClick();
        TestServer.waitFor(() -> text(article, R.id.article_title).equals("Reading a stack trace from the bottom up"));
    }
}
