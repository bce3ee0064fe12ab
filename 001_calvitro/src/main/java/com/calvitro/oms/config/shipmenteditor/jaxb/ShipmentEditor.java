package com.calvitro.oms.config.shipmenteditor.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Shipment editor configuration. Every flag is optional and reads as true when its attribute is
 * missing, so only an explicit false hides that part.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "shipment-editor", namespace = "http://www.calvitro.com/cockpitng/config/oms/shipmenteditor")
public class ShipmentEditor {

    /**
     * Kept boxed so a missing attribute stays distinct from false. The is-getters apply the true
     * default.
     */
    @XmlAttribute(name = "showSave")
    protected Boolean showSave;
    @XmlAttribute(name = "showCancel")
    protected Boolean showCancel;
    @XmlAttribute(name = "showShipmentDetails")
    protected Boolean showShipmentDetails;
    @XmlAttribute(name = "showOrderDetails")
    protected Boolean showOrderDetails;

    /**
     * A null value means the attribute was absent, so save is shown.
     */
    public boolean isShowSave() {
        if (showSave == null) {
            return true;
        } else {
            return showSave;
        }
    }

    /**
     * Sets the value of the showSave property.
     *
     * @param value allowed object is
     *              {@link Boolean }
     */
    public void setShowSave(final Boolean value) {
        this.showSave = value;
    }

    /**
     * Gets the value of the showCancel property.
     *
     * @return possible object is
     * {@link Boolean }
     */
    public boolean isShowCancel() {
        // A missing attribute shows cancel, as for the other flags.
        if (showCancel == null) {
            return true;
        } else {
            return showCancel;
        }
    }

    /**
     * Sets the value of the showCancel property.
     *
     * @param value allowed object is
     *              {@link Boolean }
     */
    public void setShowCancel(final Boolean value) {
        this.showCancel = value;
    }

    /**
     * Gets the value of the showShipmentDetails property.
     *
     * @return possible object is
     * {@link Boolean }
     */
    public boolean isShowShipmentDetails() {
        if (showShipmentDetails == null) {
            return true;
        } else {
            return showShipmentDetails;
        }
    }

    /**
     * Sets the value of the showShipmentDetails property.
     *
     * @param value allowed object is
     *              {@link Boolean }
     */
    public void setShowShipmentDetails(final Boolean value) {
        this.showShipmentDetails = value;
    }

    /**
     * Gets the value of the showOrderDetails property.
     *
     * @return possible object is
     * {@link Boolean }
     */
    public boolean isShowOrderDetails() {
        if (showOrderDetails == null) {
            return true;
        } else {
            return showOrderDetails;
        }
    }

    /**
     * Sets the value of the showOrderDetails property.
     *
     * @param value allowed object is
     *              {@link Boolean }
     */
    public void setShowOrderDetails(final Boolean value) {
        this.showOrderDetails = value;
    }

}
