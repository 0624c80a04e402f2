/*
 * Mutable holder for four int image settings, named after contacts, documents, questions and scan
 * instructions, plus a boolean logo flag; every field has a plain getter and setter that store and
 * return values without any checks.
 */
package app.settings;

public class ImageCustomization {

    /**
     * Java starts this at 0 until setContactsTitleImage runs, and the same holds for the other
     * three image fields, so a getter returns 0 for any field never set.
     */
    private int contactsTitleImage;

    private int documentsTitleImage;

    private int questionsTitleImage;

    private int scanInstructionsImage;

    /**
     * false unless setWhiteJalnevelLogo(true) has been called.
     */
    private boolean whiteJalnevelLogo;


    public int getContactsTitleImage() {
        return contactsTitleImage;
    }

    public int getDocumentsTitleImage() {
        return documentsTitleImage;
    }

    public int getQuestionsTitleImage() {
        return questionsTitleImage;
    }

    public int getScanInstructionsImage() {
        return scanInstructionsImage;
    }

    /**
     * Reads the flag exactly as last passed to setWhiteJalnevelLogo.
     */
    public boolean isWhiteJalnevelLogo() {
        return whiteJalnevelLogo;
    }

    public void setContactsTitleImage(int contactsTitleImage) {
        this.contactsTitleImage = contactsTitleImage;
    }

    public void setDocumentsTitleImage(int documentsTitleImage) {
        this.documentsTitleImage = documentsTitleImage;
    }

    public void setQuestionsTitleImage(int questionsTitleImage) {
        this.questionsTitleImage = questionsTitleImage;
    }

    public void setScanInstructionsImage(int scanInstructionsImage) {
        this.scanInstructionsImage = scanInstructionsImage;
    }

    public void setWhiteJalnevelLogo(boolean whiteJalnevelLogo) {
        this.whiteJalnevelLogo = whiteJalnevelLogo;
    }

}
