// Stand-in for PlayerAnimator's IAnimation (host library, served by no reachable registry).
package dev.kosmx.playerAnim.api.layered;

public interface IAnimation {
	/**
	 * Only isActive is declared, while the library's IAnimation also declares tick and setupAnim.
	 */
	boolean isActive();
}
