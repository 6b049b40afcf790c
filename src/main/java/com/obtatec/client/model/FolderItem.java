/*
 * Holds one folder's id, name, item count and latest time, and orders folders newest first.
 * compareTo, equals and hashCode all rely only on the time, so two folders with the same time
 * compare as 0 and are equal whatever their ids or names.
 */
package com.obtatec.client.model;

/**
 * an item to describe the folder
 */
public class FolderItem implements Comparable{

    private String folderId;
    private String mFolderName;
    private int count = 0;  // items in folder
    private long time = 0;  // the latest collection time

    @Override
    public int compareTo(Object o) {
        // Casts its argument, so a non-FolderItem throws ClassCastException, and null throws
        // NullPointerException inside compareByTime.
        return this.compareByTime((FolderItem)o);
    }

    public String getFolderId() {
        return folderId;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    public String getFolderName() {
        return mFolderName;
    }

    public void setFolderName(String folderName) {
        this.mFolderName = folderName;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int items) {
        this.count = items;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    // newer items sort first
    public int compareByTime(FolderItem in) {
        // With times 100 here and 200 there, this returns 1 and places this older item after the
        // newer one.
        if (this.getTime() < in.getTime()) {
            return 1;
        } else if (this.getTime() == in.getTime()) {
            return 0;
        } else {
            return -1;
        }
    }

    @Override
    public boolean equals(Object obj) {
        return (obj instanceof FolderItem) && (this.getTime() == ((FolderItem) obj).getTime());
    }

    @Override
    public int hashCode() {
        // Agrees with equals, since equal times give equal hashes; times 1500 and 1999 both hash
        // to 1, and the long quotient is narrowed to int.
        return (int) (getTime() / 1000);
    }
}
