package app.ui.common

/**
 * Returns 4 when a phone number is given (5 if a zip code is given too),
 * else 2 when a user name or e-mail is given (3 if a password is given too), else 1.
 */
fun countFilledFields(userNameEmail: String?, phoneNumber: String?, password: String?, zipCode: String?) =
    if (!phoneNumber.isNullOrEmpty()) if (!zipCode.isNullOrEmpty()) 5 else 4 else if (!userNameEmail.isNullOrEmpty()) if (!password.isNullOrEmpty()) 3 else 2 else 1
