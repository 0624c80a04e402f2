package bg.telenor.mytelenor.ws.beans;

import java.util.List;

/**
 * Invoice line. Lines can nest through invoiceAdditionalDetails.
 */
public class InvoiceDetail {

    @Ah.c_2("description")
    private String description;

    @Ah.c_2("descriptionColor")
    private String descriptionColor;

    /**
     * Double, so cent values keep their fractions.
     */
    @Ah.c_2("dueAmount")
    private double dueAmount;

    /**
     * Same type as the parent, so nesting can go to any depth; it may be null at any level.
     */
    @Ah.c_2("invoiceAdditionalDetails")
    private List<InvoiceDetail> invoiceAdditionalDetails;

    @Ah.c_2("VATIncluded")
    private boolean isVatIncluded;

    /**
     * Transient, so it is left out when the object is serialized.
     */
    private transient boolean isSelected;

    @Ah.c_2("title")
    private String title;

    @Ah.c_2("unitText")
    private String unitText;

    public String getDescription() {
        return description;
    }

    public String getDescriptionColor() {
        return descriptionColor;
    }

    public double getDueAmount() {
        return dueAmount;
    }

    public List<InvoiceDetail> getInvoiceAdditionalDetails() {
        return invoiceAdditionalDetails;
    }

    public String getTitle() {
        return title;
    }

    public String getUnitText() {
        return unitText;
    }

}
