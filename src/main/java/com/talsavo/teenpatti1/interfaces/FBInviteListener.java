/*
 * Callback passed to AndInterface.invite, told how many invitations went out.
 */
package com.talsavo.teenpatti1.interfaces;

public interface FBInviteListener {
	void numOfInvitationSent(int count);
}
