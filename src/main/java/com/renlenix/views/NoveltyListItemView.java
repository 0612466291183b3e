/*
 * A list row that shows a numbered position, a thumbnail, a category, a name, a like count and a
 * member count, with one setter per field. The views come from an inflated layout. The thumbnail
 * is square with fading turned on, and it is loaded by code through the shared profile picture
 * cache.
 */
package com.renlenix.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlenix.spotbroslib.R;
import com.renlenix.spotbroslib.volley.ProfilePictureCache;
import com.renlenix.spotbroslib.volley.ProfilePictureImageView;
import com.renlenix.utils.FontUtils;
import com.renlenix.utils.TextUtils2;

public class NoveltyListItemView extends RelativeLayout {
    private TextView                   positionView;
    private ProfilePictureImageView    thumbnailView;
    private TextView                   categoryView;
    private TextView                   nameView;
    private TextView                   likesView;
    private TextView                   membersView;
    
    public NoveltyListItemView(Context context) {
        this(context, null);
    }
    
    public NoveltyListItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoveltyListItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(context, R.layout.novelties_list_item, this);
        
        positionView = (TextView)findViewById(R.id.position);
        
        thumbnailView = (ProfilePictureImageView)findViewById(R.id.thumbnail);
        thumbnailView.setRound(false);
        thumbnailView.setFading(true);
        
        categoryView = (TextView)findViewById(R.id.category);
        nameView = (TextView)findViewById(R.id.name);
        likesView = (TextView)findViewById(R.id.likes);
        membersView = (TextView)findViewById(R.id.numMembers);
        
        // Only the position number uses the condensed font family.
        FontUtils.applyFontFamily(positionView, FontUtils.FontStyles.FontFamily.Condensed);
    }
    
    public void setCategoryName(CharSequence categoryName) {
        // Puts a space before the category name.
        categoryView.setText(" " + categoryName);
    }
    
    public void setGroupName(CharSequence name) {
        // Prefixes the character with code 160 and passes the result through
        // TextUtils2.linkifyText at the name view's text size.
        nameView.setText(TextUtils2.linkifyText(new Character((char)160).toString() + name.toString(), nameView.getTextSize(), 1.0f, 1));
    }
    
    public void setNumLikes(int likes) {
        // Positive counts get a plus sign: 5 shows as "+5", while 0 and -3 show unchanged.
        likesView.setText( likes > 0 ? "+" + likes : "" + likes);
    }
    
    public void setNumMembers(int members) {
        membersView.setText("" + members);
    }
    
    public void setPosition(int position) {
        positionView.setText("" + position);
    }
    
    public void setThumbnailBySBCode(String sbcode) {
        // Hands the thumbnail view to the cache, which loads the picture for this code into it.
        ProfilePictureCache.getInstance(getContext()).loadIntoNetworkView(sbcode, false, thumbnailView);
    }
}
