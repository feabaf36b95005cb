/*
 * Checked failure from TotpGenerator.create; the timer clears the stored secret.
 */
package net.galderex.auth.exception;

public class KeyGenerationException extends Exception {
}
