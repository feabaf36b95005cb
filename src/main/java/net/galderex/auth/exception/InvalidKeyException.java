package net.galderex.auth.exception;

/**
 * Checked exception from TotpGenerator.create. Manual entry reports it as a wrong key, and the
 * timer opens setup.
 */
public class InvalidKeyException extends Exception {
}
