/*
 * Tests that PushResponse, with a nested PushPayload, survives being written with toByteArray and
 * read back with parseFrom. The first test sets every field and checks each one after the round
 * trip; the second sets only the message and checks that the has methods report which fields were
 * set, while an unset code reads as SUCCESS.
 */
package com.umeng.message.proguard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** A push protocol response with its payload written to bytes and parsed back. */
public class PushProtocolTest {
	@Test
	public void responseWithPayloadRoundTrips() throws Exception {
		// The code is set to INVALID_REQUEST rather than SUCCESS, so the round trip cannot pass
		// just by falling back to the unset value.
		PushResponse response = PushResponse.newBuilder()
				.setCode(ResultCode.INVALID_REQUEST)
				.setMessage("hello")
				.setPayload(PushPayload.newBuilder().setPageNumber(3).setPageSize(20).setName("news")
						.setTotal(7).setDescription("d").build())
				.build();
		// Parses a fresh message from the bytes, so each getter reads decoded data, not the
		// builder's values.
		PushResponse back = PushResponse.parseFrom(response.toByteArray());
		assertEquals(ResultCode.INVALID_REQUEST, back.getCode());
		assertEquals("hello", back.getMessage());
		PushPayload payload = back.getPayload();
		assertEquals(3, payload.getPageNumber());
		assertEquals(20, payload.getPageSize());
		assertEquals("news", payload.getName());
		assertEquals(7, payload.getTotal());
		assertEquals("d", payload.getDescription());
	}

	@Test
	public void unsetFieldsStayUnsetAfterParsing() throws Exception {
		PushResponse back = PushResponse.parseFrom(PushResponse.newBuilder().setMessage("only").build().toByteArray());
		assertTrue(back.hasMessage());
		assertFalse(back.hasCode());
		assertFalse(back.hasPayload());
		// An unset code still reads back as SUCCESS, so check hasCode to tell an unset code from a
		// real SUCCESS.
		assertEquals(ResultCode.SUCCESS, back.getCode());
	}
}
