/*
 * Each hook returns a boxed Boolean, so an implementation may return null.
 */
package app.plugin;

/**
 * 渠道插件：登录、更多游戏、退出。
 */
public interface ChannelPlugin {
	public Boolean onLogin();
	public Boolean onOpenMoreGame();
	public Boolean onExit();
}
