package com.obvato.idealhome.bean;

import java.util.List;

/**
 * 报事报修服务类型，items 为下一级类型
 */
public class ServiceTypeBean {

    private String serviceId;
    private String serviceName;
    private List<ServiceTypeBean> items;

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public List<ServiceTypeBean> getItems() {
        return items;
    }

    public void setItems(List<ServiceTypeBean> items) {
        this.items = items;
    }
}
