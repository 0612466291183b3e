/*
 * Holds one selectable background choice. The constructor fixes a code, an image resource id and a
 * title, the caller toggles a selection flag, and the setters can replace any field later.
 */
package com.renlenix.model.finallyEntities;

public class BackgroundItem {

    private String backgroundCode;
    private int imgId;
    /**
     * Starts false for every new item and changes only through setSelected; nothing here clears
     * the flag on other items when one is selected.
     */
    private boolean selected = false;
    private String title;

    public BackgroundItem (String backgroundCode, int imgId, String title){
        this.backgroundCode=backgroundCode;
        this.imgId = imgId;
        this.title = title;
    }

    /////////////////   Get Methods ########################
    public String  getBackgroundCode(){
        return backgroundCode;
    }
    public int     getImgId(){
        return imgId;
    }
    public boolean isSelected(){
        return selected;
    }
    public String getTitle(){
        return title;
    }
    /////////////////////// Set methods ################

    public void setBackgroundCode(String backgroundCode){
        this.backgroundCode = backgroundCode;
    }
    public void setImgId(int imgId){
        this.imgId = imgId;
    }
    public void setSelected(boolean selected){
        this.selected = selected;
    }

    public void setTitle( String title ){
        this.title = title;
    }

}
