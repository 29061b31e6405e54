/*
 * Gives the invite-user screen its view binding through one shared function object that inflates
 * it from a LayoutInflater.
 */
package task

import android.view.LayoutInflater
import bindings.ActivityInviteUserBinding

/** ActivityInviteUserBinding::inflate, handed to InviteUserActivity's BaseActivity. */
object InviteUserInflater : (LayoutInflater) -> ActivityInviteUserBinding {
    override fun invoke(inflater: LayoutInflater) = ActivityInviteUserBinding.inflate(inflater)
}
