function n = cytaLix(inputPath, outputPath)
n = frameLamps(inputPath, outputPath, {@(h) h <= 0.05 | h >= 0.95, @(h) h >= 0.25 & h <= 0.55}, {[255 0 0], [0 255 0]});
end
