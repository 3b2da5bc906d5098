/*
 * Contract for objects that expose and replace a list of DrawItem entries.
 */
package com.jallevo.educatednumbers;

import java.util.ArrayList;

public interface ItemListHolder{

    public abstract ArrayList<DrawItem> getItems();

    public abstract void setItems(ArrayList<DrawItem> arraylist);
}
