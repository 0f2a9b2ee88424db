package com.obvato.idealhome.bean;

/**
 * 上传证件图片后返回的一组地址（正面、反面、头像）
 */
public class ImageUrlBean {

    private String idCardFrontUrl;
    private String idCardReverseUrl;
    private String cardHeadImgUrl;

    public String getIdCardFrontUrl() {
        return idCardFrontUrl;
    }

    public void setIdCardFrontUrl(String idCardFrontUrl) {
        this.idCardFrontUrl = idCardFrontUrl;
    }

    public String getIdCardReverseUrl() {
        return idCardReverseUrl;
    }

    public void setIdCardReverseUrl(String idCardReverseUrl) {
        this.idCardReverseUrl = idCardReverseUrl;
    }

    public String getCardHeadImgUrl() {
        return cardHeadImgUrl;
    }

    public void setCardHeadImgUrl(String cardHeadImgUrl) {
        this.cardHeadImgUrl = cardHeadImgUrl;
    }
}
