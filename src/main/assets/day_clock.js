// Day Clock: type /time to see the time of day.
function procCmd(cmd) {
	if (cmd == "time") clientMessage("Time of day: " + Level.getTime() % 19200);
}
