package expo.modules.tilemanager;

public final class R {
  private R() {}
}
