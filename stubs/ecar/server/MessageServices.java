/*
 * Stand-in back-end (part of EcarServer): the user message services (getUserMessages, sendUserMessage, modifyUserMessages).
 */
package ecar.server;

public final class MessageServices {

	static void register() {
	}
}
