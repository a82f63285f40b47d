/*
 * Resolves resource IDs from a bare name and a type string through Resources.getIdentifier in the
 * context's own package, so callers need no compiled R class. getIdentifier returns 0 when nothing
 * matches, and every getter here passes that 0 straight back. The two value helpers at the end
 * first resolve an ID this way, then read the string or color it names.
 */
package com.dorratia.cdk;

import android.content.Context;

public class ResourcesUtils {

    /**
     * get layout resource ID.
     */
    public static int getLayoutId(Context context, String name) {
        // The name is the bare entry, e.g. "dialog_ht_agreement", not
        // "R.layout.dialog_ht_agreement"; the type string picks the resource folder.
        return context.getResources().getIdentifier(
                name, "layout", context.getPackageName());
    }

    /**
     * get string resource ID.
     */
    public static int getStringId(Context context, String name) {
        return context.getResources().getIdentifier(
                name, "string", context.getPackageName());
    }

    /**
     * get drawable resource ID.
     */
    public static int getDrawableId(Context context, String name) {
        return context.getResources().getIdentifier(
                name, "drawable", context.getPackageName());
    }

    /**
     * get mipmap resource ID.
     */
    public static int getMipmapId(Context context, String name) {
        return context.getResources().getIdentifier(
                name, "mipmap", context.getPackageName());
    }

    /**
     * get style resource ID.
     */
    public static int getStyleId(Context context, String name) {
        return context.getResources().getIdentifier(
                name, "style", context.getPackageName());
    }

    /**
     * get id resource ID.
     */
    public static int getId(Context context, String name) {
        return context.getResources().getIdentifier(
                name, "id", context.getPackageName());
    }

    /**
     * get dimen resource ID.
     */
    public static int getDimenId(Context context, String name) {
        return context.getResources().getIdentifier(
                name, "dimen", context.getPackageName());
    }

    /**
     * get color resource ID.
     */
    public static int getColorId(Context context, String name) {
        return context.getResources().getIdentifier(
                name, "color", context.getPackageName());
    }

    /**
     * get anim resource ID.
     */
    public static int getAnimId(Context context, String name) {
        return context.getResources().getIdentifier(
                name, "anim", context.getPackageName());
    }

    /**
     * get raw resource ID.
     */
    public static int getRawId(Context context, String name) {
        return context.getResources().getIdentifier(
                name, "raw", context.getPackageName());
    }

    /**
     * get string from name.
     */
    public static String getStringFromRes(Context context, String name) {
        // A name that is not found gives ID 0, and Context.getString(0) throws
        // Resources.NotFoundException rather than returning an empty string.
        return context.getString(getStringId(context, name));
    }

    /**
     * get color from name.
     */
    public static int getColorFromRes(Context context, String name) {
        // Reads the color without a theme; an unknown name gives ID 0, which makes getColor throw
        // Resources.NotFoundException.
        return context.getResources().getColor(getColorId(context, name));
    }
}
