package com.obvato.idealhome.bean;

/**
 * 提交内容的一项（激活钱包时的密码）
 */
public class BankInfo2 {

    private String content;

    public void setContent(String content) {
        this.content = content;
    }
}
