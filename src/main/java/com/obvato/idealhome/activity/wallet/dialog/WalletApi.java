package com.obvato.idealhome.activity.wallet.dialog;

/**
 * 钱包接口（充值页只声明了它的字段，未调用）
 */
public class WalletApi {
}
