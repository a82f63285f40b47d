/*
 * Entry point for the official OAID lookup: getOaid loads the native library, adapts the caller's
 * listener into an OAIDHelper.AppIdsUpdater, and starts the request, while OaidEntry carries the
 * ids or the error back. The listener may run before getOaid returns, for immediate errors, or
 * later from the SDK callback.
 */
package com.dorratia.cdk.util;

import android.content.Context;
import android.text.TextUtils;

public class OaidManager {


    public void getOaid(String certPemFilename, Context context, OaidListener callback) {
        OAIDHelper.initCLibs();
        // A new helper per call means that state such as certificate initialisation is not shared
        // between requests.
        OAIDHelper helper = new OAIDHelper(callback::onSupplyOaid);
        helper.getDeviceIds(context,certPemFilename);
    }

    private OaidManager() {
    }

    /**
     * Holder idiom: the instance is created on the first getInstance call, and JVM class
     * initialisation makes that creation thread-safe.
     */
    private static final class Holder {
        private final static OaidManager instance = new OaidManager();
    }

    public static OaidManager getInstance() {
        return Holder.instance;
    }

    public interface OaidListener {
        void onSupplyOaid(OaidEntry entry);
    }

    public static class OaidEntry {
        /**
         * 是否支持oaid
         */
        boolean isSupported;
        /**
         * 是否受限
         */
        boolean isLimited;
        /**
         * oaid
         */
        String oaid;
        /**
         * vaid
         */
        String vaid;
        /**
         * aaid
         */
        String aaid;

        /**
         * 错误代码
         */
        int errorCode;

        /**
         * 错误消息
         */
        String errorMsg;

        /**
         * Milliseconds from the start of getDeviceIds to when the entry was built; it stays 0 when
         * an exception aborted the request.
         */
        long timeOffset;


        public OaidEntry() {
        }

        public boolean isSupported() {
            return isSupported;
        }

        public void setSupported(boolean supported) {
            isSupported = supported;
        }

        public boolean isLimited() {
            return isLimited;
        }

        public void setLimited(boolean limited) {
            isLimited = limited;
        }

        public String getOaid() {
            // A null or empty id is replaced by "" and stored, so callers can use isEmpty on the
            // result without a null check; vaid and aaid follow the same rule.
            if (TextUtils.isEmpty(oaid)) oaid = "";
            return oaid;
        }

        public void setOaid(String oaid) {
            this.oaid = oaid;
        }

        public String getVaid() {
            if (TextUtils.isEmpty(vaid)) vaid = "";
            return vaid;
        }

        public void setVaid(String vaid) {
            this.vaid = vaid;
        }

        public String getAaid() {
            if (TextUtils.isEmpty(aaid)) aaid = "";
            return aaid;
        }

        public void setAaid(String aaid) {
            this.aaid = aaid;
        }

        public int getErrorCode() {
            return errorCode;
        }

        public void setErrorCode(int errorCode) {
            this.errorCode = errorCode;
        }

        public String getErrorMsg() {
            return errorMsg;
        }

        public void setErrorMsg(String errorMsg) {
            this.errorMsg = errorMsg;
        }

        public long getTimeOffset() {
            return timeOffset;
        }

        public void setTimeOffset(long timeOffset) {
            this.timeOffset = timeOffset;
        }
    }

}
