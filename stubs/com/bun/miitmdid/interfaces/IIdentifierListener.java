// Stand-in for the MSA OAID SDK's listener (a device service; not rebuilt here).
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void onSupport(IdSupplier supplier);
}
