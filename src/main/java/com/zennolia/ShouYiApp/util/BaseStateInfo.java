/*
 * Plain holder for the serving cell's ID, location area code and network code, plus the
 * neighbouring-cell list; it only stores and returns values.
 */
package com.zennolia.ShouYiApp.util;

import android.telephony.NeighboringCellInfo;

import java.util.List;

/**
 * 基站和当前连接的网络的相关信息
 */
public class BaseStateInfo {
    private int CellID;
    private int networkcode;
    private int lac;
    private List<NeighboringCellInfo> NeighboringCellInfos;

    public BaseStateInfo(int cellID, int lac, int nc, List<NeighboringCellInfo> neighboringCellInfos) {
        // Keeps the caller's list reference as is, so getInfos returns that same list and later
        // changes to it show through.
        NeighboringCellInfos = neighboringCellInfos;
        CellID = cellID;
        networkcode = nc;
        this.lac = lac;
    }

    /**
     * Leaves networkcode at its default 0 until setNetworkcode is called.
     */
    public BaseStateInfo(int cellID, int lac, List<NeighboringCellInfo> neighboringCellInfos) {
        NeighboringCellInfos = neighboringCellInfos;
        CellID = cellID;
        this.lac = lac;
    }

    public int getNetworkcode() {
        return networkcode;
    }

    public void setNetworkcode(int networkcode) {
        this.networkcode = networkcode;
    }

    public List<NeighboringCellInfo> getInfos() {
        return NeighboringCellInfos;
    }

    public void setInfos(List<NeighboringCellInfo> infos) {
        NeighboringCellInfos = infos;
    }

    public int getCellID() {
        return CellID;
    }

    public void setCellID(int cellID) {
        CellID = cellID;
    }


    public int getLac() {
        return lac;
    }

    public void setLac(int lac) {
        this.lac = lac;
    }

}
