// Instant House: type /house to build a small stone hut where you stand.
function procCmd(cmd) {
	if (cmd != "house") return;
	var x = Math.floor(getPlayerX()), y = Math.floor(getPlayerY()) - 1, z = Math.floor(getPlayerZ());
	for (var i = -2; i <= 2; i++)
		for (var k = -2; k <= 2; k++)
			for (var h = 0; h < 4; h++)
				if (Math.abs(i) == 2 || Math.abs(k) == 2 || h == 3) setTile(x + i, y + h, z + k, 4);
	clientMessage("House built.");
}
