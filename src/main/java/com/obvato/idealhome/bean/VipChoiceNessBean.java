package com.obvato.idealhome.bean;

/**
 * 会员精选权益条目（VipRightsBean 的列表项）
 */
public class VipChoiceNessBean {
}
