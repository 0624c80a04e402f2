package listeners;

/**
 * A tap on a travel assistance contact: an e-mail address or a phone number.
 */
public interface ContactActionListener {
    void onEmailClicked(String email);

    void onPhoneClicked(String phone);
}
