// Stand-in for PlayerAnimator's KeyframeAnimation (host library, served by no reachable registry).
package dev.kosmx.playerAnim.core.data;

/**
 * A bare record here, while the library's KeyframeAnimation holds keyframes per body part.
 */
public record KeyframeAnimation(String name, int stopTick) {
}
