/*
 * Wraps the image loader singleton behind its own lazy singleton. It keeps one default option set
 * and builds other option sets per call. Each display method returns early on a null or empty
 * address and prints any exception rather than throwing it. init must run before any display or
 * load call, since the loader refuses work until it is configured.
 */
package com.obtatec.framework.operation.transfer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.obtatec.framework.operation.image.BitmapUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Image download management
 */
public class ImageLoaderManager {

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static ImageLoaderManager instance;

    private ImageLoader imageLoader;
    private DisplayImageOptions defaultOptions;

    private ImageLoaderManager(){
        this.imageLoader = ImageLoader.getInstance();
        // Built once, so every caller of getDefaultOptions shares this memory-and-disk-cached,
        // full-colour set.
        this.defaultOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.ARGB_8888)
            .build();
    }

    /**
     * Each call builds a fresh option set, showing stubId until the image arrives.
     */
    public DisplayImageOptions buildOptions(int stubId){
    	return new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.ARGB_8888)
            .showImageOnLoading(stubId)
            .build();
    }
    
    /**
     * The same res value is passed to both showImageOnFail and showImageOnLoading.
     */
    public DisplayImageOptions buildScaledOptions(int res){
    	return new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.ARGB_8888)
            .showImageOnFail(res)
            .showImageOnLoading(res)
            .build();
    }
    /**
     * Factory Method
     */
    public static ImageLoaderManager getInstance() {
        // The first call creates the instance; every later call returns that same one.
        if (instance == null) {
            instance = new ImageLoaderManager();
        }
        return instance;
    }

    /**
     * init the image loader
     */
	public void init(Context context) {
		// Uses the library's default configuration for this context; without this call, display
		// calls fail inside their catch blocks.
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
	}

	/**
	 * display image using the default options
	 */
    public void display(String url, ImageView imageView) {
    	// TextUtils.isEmpty treats null and "" alike, so the view keeps whatever it showed before.
    	if(TextUtils.isEmpty(url))return;
    	try {
    		imageLoader.displayImage(url, imageView, getDefaultOptions());
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    /**
     * display image with a stub image id
     */
    public void displayWithStub(String uri, ImageView iv, int stubId){
    	if(TextUtils.isEmpty(uri))return;
		try {
			imageLoader.displayImage(uri, iv, buildOptions(stubId));
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

    /**
     * display image into an image aware using the default options and a listener
     */
    public void displayWithListeners(String url, ImageAware imageAware, ImageLoadingListener listener){
    	if(TextUtils.isEmpty(url))return;
    	try {
    		// Same options as display, but it targets an ImageAware instead of an ImageView and
    		// reports events to the listener.
    		imageLoader.displayImage(url, imageAware, getDefaultOptions(), listener);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    /**
     * display image using the options built by buildScaledOptions
     */
    public void displayWithSize(String uri, ImageView imageView, int viewWidth){
    	try {
    		if(TextUtils.isEmpty(uri))return;
    		imageLoader.displayImage(uri, imageView, buildScaledOptions(viewWidth));
		} catch (Exception e) {
			e.printStackTrace();
		}	
    }
    
    /**
     * display image using the default options and notify the listener
     */
    public void displayWithCallback(String url, ImageView imageView, ImageLoadingListener listener){
    	if(TextUtils.isEmpty(url))return;
    	try {
    		imageLoader.displayImage(url, imageView, getDefaultOptions(), listener);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    /**
     * display the local image
     */
    public void displayLocalImage(String path, ImageView imageView){
    	if(TextUtils.isEmpty(path))return;
		// Decoding options come from the view's current size, which is 0 by 0 before the view has
		// been laid out.
		BitmapFactory.Options options = BitmapUtils.getBitmapOptions(path, imageView.getWidth(), imageView.getHeight());
		// Local images are cached in memory only and fade in over 300 ms.
		DisplayImageOptions localOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(false)
				.displayer(new com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer(300))
				.decodingOptions(options)
				.build();
		try {
			imageLoader.displayImage("file://"+path, imageView,localOptions);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    /**
     * load the local image
     */
   public void loadLocalImage(String path, ImageLoadingListener listener){
	   if(TextUtils.isEmpty(path))return;
		// Nothing is cached here; the bitmap goes only to the listener, since no view is bound.
		DisplayImageOptions localOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(false)
				.cacheOnDisk(false)
				.displayer(new com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer(300))
				.build();
		try {
			imageLoader.loadImage("file://" + path,localOptions, listener);
		} catch (Exception e) {
			e.printStackTrace();
		}
   }

	/**
	 * getter method
	 */
    public ImageLoader getImageLoader() {
        return imageLoader;
    }

	/**
	 * getter method
	 */
    public DisplayImageOptions getDefaultOptions() {
        return defaultOptions;
    }

    public void stop(){
    	// Cancels the loader's running and scheduled tasks.
    	imageLoader.stop();
    }
}
