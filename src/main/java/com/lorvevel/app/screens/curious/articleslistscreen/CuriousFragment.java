/*
 * Hosts the article list. On the first onCreateView it builds an ArticlesListScreenView, gets
 * ArticlesListViewModel and starts a load; later calls reuse the same view object. The fragment
 * registers itself as the view's observer each time it returns the view and unregisters in
 * onDestroyView. Refresh and the error dialog's retry both run loadArticlesList again, while a
 * card tap opens ArticleActivity with that card's id. invalidateScreen drops the cached view, so
 * the next onCreateView builds a new one and starts a fresh load.
 */
package com.lorvevel.app.screens.curious.articleslistscreen;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.lorvevel.app.R;
import com.lorvevel.app.dialogs.ErrorDialogActionListener;
import com.lorvevel.app.dialogs.ErrorDialogHandler;
import com.lorvevel.app.model.curious.ArticleCardInfo;
import com.lorvevel.app.networking.NetworkResponse;
import com.lorvevel.app.screens.curious.articlescreen.ArticleActivity;
import com.lorvevel.app.screens.curious.articleslistscreen.view.ArticlesListScreenView;
import com.lorvevel.app.screens.curious.articleslistscreen.viewmodel.ArticlesListViewModel;

import hari.bounceview.BounceView;

public class CuriousFragment extends Fragment implements ArticlesListScreenObserver {
    private ArticlesListViewModel viewModel;
    private ArticlesListScreenView articlesListScreenView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The screen view survives onDestroyView, so recreating the fragment's view keeps the list
        // already loaded. Only invalidateScreen clears it.
        if(articlesListScreenView == null) {
            articlesListScreenView = new ArticlesListScreenView();
            articlesListScreenView.initRootView(inflater, R.layout.fragment_articles, container);
            viewModel = new ViewModelProvider(this).get(ArticlesListViewModel.class);
            loadArticlesList();
        }
        // Registering on every onCreateView pairs with the unregister in onDestroyView. The
        // observer set then holds this fragment only while its view exists.
        articlesListScreenView.registerObserver(this);
        return articlesListScreenView.getRootView();
    }

    /**
     * Shows the progress bar, starts a load and attaches an observer. The observer is tied to the
     * activity lifecycle, not to the fragment view; the previous load's observer is removed.
     */
    final void loadArticlesList(){
        articlesListScreenView.updateProgressBarVisibility(true);
        // On the first call no load has run yet, so the LiveData is null. removeObservers uses the
        // activity as owner, matching the owner passed to observe below.
        if (viewModel.getArticlesListLiveData() != null) {
            viewModel.getArticlesListLiveData().removeObservers(requireActivity());
        }
        // The LiveData is read again after loadData rather than kept from before, so the observer
        // attaches to whatever instance loadData leaves in place.
        viewModel.loadData();
        viewModel.getArticlesListLiveData().observe(requireActivity(), articleCardInfos -> {
            // A null list is treated as a network failure. The retry button runs this whole method
            // again. The dialog needs the activity, which a detached fragment no longer has.
            if(articleCardInfos == null && getActivity() != null) {
                final Dialog networkErrorDialog = ErrorDialogHandler.getInstance()
                        .createNetworkErrorDialog(
                                requireActivity(),
                                NetworkResponse.RESPONSE_CODE_UNKNOWN,
                                new ErrorDialogActionListener() {
                                    @Override
                                    public void onDialogButtonPressed() {
                                        loadArticlesList();
                                    }
                                    @Override
                                    public void onDialogCancelled() {
                                    }
                                });
                // When the handler returns no dialog, nothing is shown, but the progress bar is
                // still hidden below.
                if(networkErrorDialog != null) {
                    BounceView.addAnimTo(networkErrorDialog);
                    networkErrorDialog.show();
                }
            } else if(articleCardInfos != null) {
                articlesListScreenView.populateList(articleCardInfos);
            }
            // Runs for every emission, including a null list received while detached, so the
            // spinner never stays up after a result.
            articlesListScreenView.updateProgressBarVisibility(false);
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the observer link is cut; the cached screen view and its adapter are kept for the
        // next onCreateView.
        articlesListScreenView.unRegisterObserver(this);
    }

    @Override
    public void onListRefresh() {
        loadArticlesList();
    }

    @Override
    public void onArticleCardClicked(ArticleCardInfo articleInfo) {
        // requireActivity throws IllegalStateException if the fragment is no longer attached when
        // the tap arrives.
        requireActivity().startActivity(ArticleActivity.getCallIntent(requireActivity(), articleInfo.getArticleId()));
    }

    public void invalidateScreen() {
        // The next onCreateView sees null, builds a new view and runs loadArticlesList again.
        articlesListScreenView = null;
    }
}
