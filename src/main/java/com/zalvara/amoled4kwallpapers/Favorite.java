/*
 * Shows the user's favorited wallpapers in a two-column staggered grid inside a fragment, with a
 * swipe-to-refresh gesture that reloads them. onCreateView binds the views, starts the Mobile Ads
 * SDK and posts a first load onto the refresh layout. That first load and every onRefresh call run
 * loadFavorites, which reads the stored URL and title arrays from WallpaperPrefs and copies them
 * into the fragment's own arrays. It then either shows an empty-state message or builds a fresh
 * FavoriteAdapter. The banner ad is requested on each onResume, after onCreateView has found it.
 */
package com.zalvara.amoled4kwallpapers;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class Favorite extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.recycler_view)
   RecyclerView imageRecyclerView;
    @BindView(R.id.empty)
    TextView Empty;
    @BindView(R.id.refresh_images)SwipeRefreshLayout refreshImages;

    String[] urls;
    String[] titles;
    String[] storedUrls;
    String[] storedTitles;

    /**
     * spanCount sets both the layout manager's column count and the spacing decoration's column
     * count, so the two stay in step.
     */
    int spanCount = 2; // 2 columns
    int spacing = 0;
    boolean includeEdge = true;
    int titleCount,urlCount;
    AdView adView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {


        View rootView = inflater.inflate(R.layout.fragment_favorite, container, false);
        // Binding must come before any use of refreshImages, imageRecyclerView or Empty below,
        // since those fields stay null until ButterKnife fills them.
        ButterKnife.bind(this, rootView);
        MobileAds.initialize(rootView.getContext(), getResources().getString(R.string.BANNER));
        adView =rootView.findViewById(R.id.banner1);
        FrescoApplication imagesApp = (FrescoApplication) getActivity().getApplicationContext();
        titles =imagesApp.getUrls();
        refreshImages.setOnRefreshListener(this);

        // Posting defers the first load to the view's message queue, so it runs after onCreateView
        // has returned the root view and the spinner is set on a layout that is already attached.
        refreshImages.post(new Runnable() {
            @Override
            public void run() {
                refreshImages.setRefreshing(true);
                loadFavorites();
            }
        });



        return rootView;
    }

    public void loadFavorites(){

        refreshImages.setRefreshing(true);
        storedUrls = WallpaperPrefs.getFavorites(this.getActivity());
        storedTitles = WallpaperPrefs.getTitles(this.getActivity());
        urlCount = storedUrls.length;
        titleCount =storedUrls.length;
        urls=new String[urlCount];
        titles=new String[titleCount];
        System.arraycopy(storedUrls, 0, urls, 0, urlCount);
        System.arraycopy(storedTitles, 0, titles, 0, titleCount);
        // A zero-length array counts as no favorites, and so does a one-element array whose only
        // entry is the empty string. For example, [""] shows the message rather than a one-cell
        // grid.
        if((urlCount==1 && urls[0].equals("")) || urlCount==0 ) {
            imageRecyclerView.setVisibility(View.GONE);
            Empty.setVisibility(View.VISIBLE);
            Empty.setText("Sorry, You have not added any images to your favorites yet");
        }
        else {
            imageRecyclerView.setVisibility(View.VISIBLE);
            Empty.setVisibility(View.GONE);

            imageRecyclerView.addItemDecoration(new GridSpacingDecoration(spanCount, spacing, includeEdge));
            StaggeredGridLayoutManager gridmanager = new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL);
            imageRecyclerView.setLayoutManager(gridmanager);
            imageRecyclerView.setHasFixedSize(true);
            imageRecyclerView.setItemAnimator(new DefaultItemAnimator());
            // Each reload builds a new adapter from the freshly copied arrays, so the grid picks
            // up favorites added or removed in FullscreenThumbnail since the last load.
            FavoriteAdapter recyclerAdapter = new FavoriteAdapter(this.getActivity(), ItemListBuilder2.createItems(urls,titles));
            imageRecyclerView.setAdapter(recyclerAdapter);
        }
        // The load runs synchronously on the UI thread, so the spinner is cleared here on both the
        // empty and the non-empty branch.
        refreshImages.setRefreshing(false);
   }


    @Override
    public void onRefresh() {
        // A swipe gesture reruns the same load as the initial post.
        loadFavorites();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume builds a new request, so the banner is refetched whenever the fragment comes
        // back into view.
        AdRequest adRequest = (new AdRequest.Builder()).build();
        adView.loadAd(adRequest);
    }
    }
