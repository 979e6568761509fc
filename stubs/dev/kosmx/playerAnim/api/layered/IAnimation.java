// Stand-in for PlayerAnimator's IAnimation: something a player's animation stack can hold.
package dev.kosmx.playerAnim.api.layered;

public interface IAnimation {
}
