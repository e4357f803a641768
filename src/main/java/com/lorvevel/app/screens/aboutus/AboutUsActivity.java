/*
 * Shows the About Us screen: it inflates AboutUsScreenView, registers as its observer, and sets
 * the view's root as the content. Each button callback from the view becomes an Intent: back, a
 * share chooser with a text body, or ACTION_VIEW on one of the Lorvevel URLs. The observer
 * registered in onCreate is removed in onDestroy.
 */
package com.lorvevel.app.screens.aboutus;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;

import com.lorvevel.app.R;
import com.lorvevel.app.Lorvevel;
import com.lorvevel.app.screens.BaseActivity;
import com.lorvevel.app.screens.aboutus.view.AboutUsScreenView;

public class AboutUsActivity extends BaseActivity implements AboutUsScreenObserver {
    /**
     * Created along with the activity, but it has no views until initRootView runs in onCreate.
     */
    private AboutUsScreenView aboutUsScreenView = new AboutUsScreenView();

    public AboutUsActivity() {
    }

    public static Intent getCallIntent(Context context) {
        return new Intent(context, AboutUsActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflates with a null parent, so the root view is not attached until setContentView takes
        // it.
        aboutUsScreenView.initRootView(
                LayoutInflater.from(getContext()),
                R.layout.activity_about_us, null);
        aboutUsScreenView.registerObserver(this);
        // Fills the version_info string resource's format placeholder with a fixed version string.
        aboutUsScreenView.setAppVersion(String.format(getString(R.string.version_info), "7.0.3"));
        // Must come after initRootView; getRootView depends on the inflation above.
        setContentView(aboutUsScreenView.getRootView());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        aboutUsScreenView.unRegisterObserver(this);
    }

    @Override
    public void onNavigationBackButtonPressed() {
        onBackPressed();
    }

    @Override
    public void onShareButtonClicked() {
        // Plain-text send intent wrapped in a chooser, so the user picks the target app each time.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, getContext().getResources().getString(R.string.share_app_text_body));
        startActivity(Intent.createChooser(intent, getContext().getString(R.string.share_via_title)));
    }

    @Override
    public void onVisitWebsiteButtonClicked() {
        // Opens the website URL with whichever app handles ACTION_VIEW; the other link buttons
        // below work the same way with their own URLs.
        startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(Lorvevel.WEBSITE_URL.toString())));
    }

    @Override
    public void onTermsOfUseButtonClicked() {
        startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(Lorvevel.TERMS_OF_USE_URL.toString())));
    }

    @Override
    public void onPrivacyPolicyButtonClicked() {
        startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(Lorvevel.PRIVACY_POLICY_URL.toString())));
    }

    @Override
    public void onMoreAboutUsButtonClicked() {
        startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(Lorvevel.ABOUT_US_URL.toString())));
    }
}
