/*
 * Always returns a new Payment3W, the SIM-routing payment object.
 */
package com.alvelio.kxllx.payment;

public class PaymentFactory {
	public static IPayment create() {
		return new Payment3W();
	}
}
