package app.adapters;

import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.m0;
import androidx.viewpager.widget.a_2;

import com.bumptech.glide.c_2;
import com.bumptech.glide.load.o.j_2;
import com.bumptech.glide.n_2;
import com.renlenix.application.RenlenixApplication;
import com.renlenix.spotbroslib.R;
import com.renlenix.views.TouchImageView;

import java.util.List;

import m.f.a.h_2;

public class ImagePagerAdapter extends a_2 {

    private List<String> images;
    private LayoutInflater inflater;

    /**
     * The list is kept, not copied; add, remove and set here change the caller's list.
     */
    public ImagePagerAdapter(List<String> images,LayoutInflater inflater){
        this.images=images;
        this.inflater=inflater;
    }

    public void removeImage(int position){
        images.remove(position);
        p();
    }

    public void addImage(String image){
        images.add(image);
        p();
    }

    public String getImage(int position){
        return images.get(position);
    }

    public List<String> getImages(){
        return images;
    }

    public void setImage(int position,String image){
        images.set(position,image);
        p();
    }

    @Override
    public int i() {
        return images.size();
    }

    @h_2
    @Override
    public Object n(ViewGroup container, int position) {
        View imageLayout=inflater.inflate(R.layout.image_viewer_activity,container,false);
        TouchImageView imageView=imageLayout.findViewById(R.id.imageView);
        imageLayout.findViewById(R.id.progressBar).setVisibility(View.GONE);
        imageView.setVisibility(View.VISIBLE);

        // Out-of-range positions return the layout without adding it to container.
        if (position<i()){
            String imageUrl=images.get(position);
            // Load errors are printed and ignored; the page is still added.
            try{
                ((n_2) c_2.E(RenlenixApplication.getAppContext())
                        .load(imageUrl)
                        .u(j_2.a))
                        .v1(imageView);
            }catch (Exception e){
                e.printStackTrace();
            }
            // Added at index 0; o matches pages only against this exact view.
            container.addView(imageLayout,0);
        }
        return imageLayout;
    }

    @Override
    public int j(@m0 Object object) {
        // no fixed position, so every page is rebuilt on change
        return -2;
    }

    @Override
    public void f(ViewGroup container, int position, Object object) {
        // object is the view n returned, so the cast holds.
        container.removeView((View) object);
    }

    @Override
    public boolean o(View view, Object object) {
        // Views use Object equality, so a page matches only the very view n returned.
        return view.equals(object);
    }

    @Override
    public void r(Parcelable state, ClassLoader loader) {

    }

    @Override
    public Parcelable s() {
        // No state is kept; pages are built again from images.
        return null;
    }
}
