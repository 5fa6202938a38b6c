package com.quavafen.weather.model.bean;

import java.util.List;

import lombok.Data;

/**
 * A province, city or district of assets/address.json; area holds the next level down.
 */
@Data
public class LocalAddressBean {
    private String name;
    private String shortName;
    private List<LocalAddressBean> area;
    /**
     * Spelled as it stands, so Lombok's accessors are isSelectd and setSelectd.
     */
    private boolean selectd;
}
