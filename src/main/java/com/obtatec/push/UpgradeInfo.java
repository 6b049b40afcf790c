/*
 * Holds the details of one upgrade package (path, file name, checksum, version code and size), set
 * once in the constructor. toString joins them in that order after the class name.
 */
package com.obtatec.push;

/**
 * 升级信息实体
 */
class UpgradeInfo {

    final String mPath;

    final String fileName;

    final String checksum;

    final int mVersionCode;

    final int mSize;


    public UpgradeInfo(String path, String name, String checksum, int versionCode, int size) {
        mPath = path;
        fileName = name;
        this.checksum = checksum;
        mVersionCode = versionCode;
        mSize = size;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(getClass().getSimpleName());
        builder.append(": ");
        builder.append(mPath).append(", ");
        builder.append(fileName).append(", ");
        builder.append(checksum).append(", ");
        builder.append(mVersionCode).append(", ");
        builder.append(mSize);
        return builder.toString();
    }
}
