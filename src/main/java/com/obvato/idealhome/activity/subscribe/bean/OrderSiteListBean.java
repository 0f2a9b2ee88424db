package com.obvato.idealhome.activity.subscribe.bean;

import com.obvato.idealhome.bean.AddressInfo;

/**
 * 下单页的收货地址（address/getUserAddress 返回 data.list 的一项），即 AddressInfo
 */
public class OrderSiteListBean extends AddressInfo {
}
