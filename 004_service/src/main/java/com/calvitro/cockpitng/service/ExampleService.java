/*
 * Builds a sample text that names the service's runtime class.
 */
package com.calvitro.cockpitng.service;

public class ExampleService {

	public String getExampleText() {
		// A subclass instance reports its own simple name, not ExampleService.
		return "Example text from " + this.getClass().getSimpleName();
	}


}
