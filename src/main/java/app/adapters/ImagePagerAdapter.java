/*
 * Shows one zoomable image per URL string in a pager. The caller's list is stored as given, and
 * the mutators change it in place. Each page inflates image_viewer_activity, hides its progress
 * bar and loads the URL with Glide into a TouchImageView, using the application context and full
 * disk caching. Every mutator calls notifyDataSetChanged. getItemPosition then rebuilds all pages
 * from the current list.
 */
package app.adapters;

import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.renlenix.application.RenlenixApplication;
import com.renlenix.spotbroslib.R;
import com.renlenix.views.TouchImageView;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ImagePagerAdapter extends PagerAdapter {

    /**
     * This is the constructor's list itself, and getImages hands out the same object, so changes
     * are shared both ways.
     */
    private List<String> images;
    private LayoutInflater inflater;

    public ImagePagerAdapter(List<String> images,LayoutInflater inflater){
        this.images=images;
        this.inflater=inflater;
    }

    /**
     * List.remove(int) throws IndexOutOfBoundsException for a position outside the list.
     */
    public void removeImage(int position){
        images.remove(position);
        notifyDataSetChanged();
    }

    public void addImage(String image){
        images.add(image);
        notifyDataSetChanged();
    }

    public String getImage(int position){
        return images.get(position);
    }

    public List<String> getImages(){
        return images;
    }

    public void setImage(int position,String image){
        images.set(position,image);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @NotNull
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View imageLayout=inflater.inflate(R.layout.image_viewer_activity,container,false);
        TouchImageView imageView=imageLayout.findViewById(R.id.imageView);
        imageLayout.findViewById(R.id.progressBar).setVisibility(View.GONE);
        imageView.setVisibility(View.VISIBLE);

        // If position is not below the count, the inflated layout is returned without being added
        // to the container.
        if (position<getCount()){
            String imageUrl=images.get(position);
            // Any exception thrown while starting the load is printed, and the page stays in place
            // without an image.
            try{
                Glide.with(RenlenixApplication.getAppContext())
                        .load(imageUrl)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(imageView);
            }catch (Exception e){
                e.printStackTrace();
            }
            container.addView(imageLayout,0);
        }
        return imageLayout;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // no fixed position, so every page is rebuilt on change
        return -2;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the page view returned by instantiateItem, which also serves as the page
        // key in isViewFromObject.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }

    /**
     * Nothing is saved, and restoreState ignores its input, so after recreation the pages come
     * only from the current list.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }
}
