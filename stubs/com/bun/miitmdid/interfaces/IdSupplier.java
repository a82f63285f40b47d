// Stand-in for the MSA OAID SDK's id supplier (a device service; not rebuilt here).
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    boolean isSupported();

    boolean isLimited();

    String getOAID();

    String getVAID();

    String getAAID();
}
