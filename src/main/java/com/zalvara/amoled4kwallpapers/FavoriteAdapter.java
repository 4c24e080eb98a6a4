/*
 * Feeds a RecyclerView grid from a list of Category2 items, using each item's getName() as the
 * image URI and getKey() as its title. onCreateViewHolder inflates a gallery_thumbnail row and
 * wraps it in a FavoriteHolder that shares the adapter's list. onBindViewHolder has Fresco load
 * that position's image into the row's thumbnail. A tap on a row opens FullscreenThumbnail for the
 * item at the holder's current position. Adapter and holders keep the same list reference, so any
 * change to it must be followed by an adapter notification to keep positions aligned.
 */
package com.zalvara.amoled4kwallpapers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.List;
import java.util.Random;

public class FavoriteAdapter extends RecyclerView.Adapter {

    private LayoutInflater inflater;
    private List<Category2> items;
    private Random random = new Random();
    private Context context;

    /**
     * The list is stored as given, not copied; the inflater and context are taken once here and
     * reused for every row.
     */
    public FavoriteAdapter(Context context, List<Category2> items) {
        this.items = items;
        inflater = LayoutInflater.from(context);
        this.context = context;

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder is the only source of holders and always returns a
        // FavoriteHolder.
        bindHolder((FavoriteHolder) holder, position);
    }

    public void bindHolder(FavoriteHolder holder, int position) {


        Category2 item = items.get(position);
        Context ctx = holder.thumbnail.getContext();
        // Progressive rendering lets Fresco draw a partly downloaded progressive JPEG before the
        // rest of the file arrives.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(item.getName())).setProgressiveRenderingEnabled(true).build();
        // Passing the recycled view's old controller lets Fresco reuse it rather than attach a
        // second one to the same view.
        DraweeController controller = Fresco.newDraweeControllerBuilder().setImageRequest(request).setOldController(holder.thumbnail.getController()).build();
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(ctx.getResources()).build();
        // FOCUS_CROP fills the cell and crops around the hierarchy's focus point, which is left at
        // its default here.
        hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FOCUS_CROP);
        // The aspect ratio is width over height, so a cell 540 px wide gets a height of about 540
        // / 0.9605263 ≈ 562 px.
        holder.thumbnail.setAspectRatio(0.9605263F);
        holder.thumbnail.setHierarchy(hierarchy);
        holder.thumbnail.setController(controller);
    }


    public FavoriteHolder createHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View row = inflater.inflate(R.layout.gallery_thumbnail, parent, false);
        return new FavoriteHolder(row, row.getContext(), items);
    }

    /**
     * Holds one grid row, and opens the full-screen screen for its item on tap, using the list
     * shared with the adapter.
     */
    public class FavoriteHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private List<Category2> items;
        private Context context;
        private View imageContainer;

        @BindView(R.id.thumbnail)
        SimpleDraweeView thumbnail;

        public FavoriteHolder(View itemView, Context context, List<Category2> items) {
            super(itemView);
            // Binding fills thumbnail before the adapter's bindHolder reads it.
            ButterKnife.bind(this, itemView);
            this.context = context;
            this.items = items;
            itemView.setOnClickListener(this);
            this.imageContainer = itemView.findViewById(R.id.image_container);
        }

        @Override
        public void onClick(View view) {

            // The adapter position of this holder is used to index the shared list; it must match
            // the current list contents, and a holder with no position yet (during a rebuild)
            // ignores the tap.
            int pos = getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) return;
            Category2 current = items.get(pos);
            // The "URL" and "Title" extra keys are the ones FullscreenThumbnail.onCreate reads
            // back.
            Intent intent = new Intent(context, FullscreenThumbnail.class);
            intent.putExtra("URL", current.getName());
            intent.putExtra("Title", current.getKey());
            context.startActivity(intent);
        }
    }


}
