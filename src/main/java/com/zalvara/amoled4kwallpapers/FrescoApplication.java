/*
 * Process-wide Application object that starts Fresco's image pipeline on OkHttp. It also holds
 * shared wallpaper arrays and a selected URL that screens set and read through plain getters and
 * setters. Setters keep the caller's array reference without copying, so later changes to that
 * array are seen by every reader. Favorite casts getApplicationContext() to this class to read
 * getUrls().
 */
package com.zalvara.amoled4kwallpapers;

import android.app.Application;

import okhttp3.OkHttpClient;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.core.MemoryChunkType;

public class FrescoApplication extends Application {

    int[] sizes;
    String[] categories;
    String[] ids;
    String[] urls;
    String[] titles;
    /**
     * The pipeline below is built on this OkHttpClient instance, so image downloads share its
     * connection pool.
     */
    OkHttpClient okHttpClient = new OkHttpClient();
    String selectedUrl;


   public void setSelectedUrl(String selectedUrl) {
        this.selectedUrl = selectedUrl;
    }

   public String getSelectedUrl() {
        return selectedUrl;
    }

    public void setSizes(int[] sizes) {
        this.sizes = sizes;
    }

    public void setUrls(String[] urls) {
        this.urls = urls;
    }

    public void setTitles(String[] titles) {
        this.titles = titles;
    }

    public String[] getUrls(){
        return urls;
    }

    public void setIds(String[] ids){
        this.ids = ids;
    }

    public String[] getTitles(){
        return titles;
    }

    public void setCategories(String[] categories){
        this.categories = categories;
    }

    public String[] getIds(){
        return ids;
    }

    public String[] getCategories(){
        return categories;
    }

    public int[] getSizes(){
        return sizes;
    }



    @Override
    public void onCreate() {
        super.onCreate();
        // Initialization happens in Application.onCreate so the pipeline exists before any
        // activity inflates a SimpleDraweeView. Downsampling decodes large images at a reduced
        // size, and BUFFER_MEMORY chooses the chunk type for pooled pipeline memory.
        Fresco.initialize
                (this, OkHttpImagePipelineConfigFactory.newBuilder(this, okHttpClient).setDownsampleEnabled(true)
                        .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).build());
    }


}
