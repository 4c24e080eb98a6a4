/*
 * Builds the launcher screen: a two-column staggered grid, the favorites fragment beside it, then
 * an asynchronous catalogue load that reports back to this activity. In onResult, a failure shows
 * the loader's message as a long toast and leaves the grid without an adapter. On success it reads
 * the lists the loader stored in the application object, shuffles them into items, and gives their
 * paths and dirs to the grid's adapter.
 */
package com.zalvara.amoled4kwallpapers;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.widget.Toast;

import java.util.List;

/**
 * Launcher: loads the wallpaper catalogue into a two-column grid and hosts the favorites beside
 * it.
 */
public class Main extends AppCompatActivity implements WallpaperListLoader.LoadCallback {

    RecyclerView wallpaperRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        wallpaperRecyclerView = (RecyclerView) findViewById(R.id.wallpapers);
        wallpaperRecyclerView.setLayoutManager(
                new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        // A fragment is added only on a fresh start. After recreation the fragment manager
        // restores the existing Favorite, and adding again would stack a second one in the same
        // container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.favorites, new Favorite()).commit();
        }
        WallpaperListLoader loader = new WallpaperListLoader(this);
        // The callback must be set before execute, so that the result has somewhere to go.
        loader.callback = this;
        loader.execute();
    }

    /**
     * Shows the catalogue shuffled, each cell holding its image path and its dir as title.
     */
    @Override
    public void onResult(String errorMessage, boolean success) {
        if (!success) {
            Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
            return;
        }
        FrescoApplication app = (FrescoApplication) getApplicationContext();
        // The lists come from the application object, where a successful load has just put them.
        // Reading them before onResult reports success would find them unset.
        List<WallpaperItem> items = ShuffledListBuilder.build(app.getUrls(), app.getSelectedUrl(),
                app.getTitles(), app.getIds(), true);
        // The two arrays stay index-aligned, so cell i gets the path and dir of the same shuffled
        // item.
        String[] paths = new String[items.size()];
        String[] dirs = new String[items.size()];
        for (int i = 0; i < items.size(); i++) {
            paths[i] = items.get(i).getPath();
            dirs[i] = items.get(i).getDir();
        }
        wallpaperRecyclerView.setAdapter(
                new FavoriteAdapter(this, ItemListBuilder2.createItems(paths, dirs)));
    }
}
